/*
 * Immutable card details (number, name and company) kept as strings; both card payment result
 * classes hold one and expose its three fields through their own getters.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.data;

public class DAOCardInfo {
    private String cardNum;
    private String cardName;
    private String cardCompany;

    public DAOCardInfo(String cardNum,String cardName,String cardCompany){
        this.cardNum = cardNum;
        this.cardName = cardName;
        this.cardCompany = cardCompany;
    }

    public String getCardNum(){return cardNum;}
    public String getCardName(){return cardName;}
    public String getCardCompany(){return cardCompany;}
}
