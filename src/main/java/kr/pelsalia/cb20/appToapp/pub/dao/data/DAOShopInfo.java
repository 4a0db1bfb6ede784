/*
 * Immutable shop description for payment results: the nested DAOBizInfo with VAN type, business
 * number and tid, plus owner, shop name, address, phone, and agency name and phone. The result
 * classes hand it to their base class next to price and approval data.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.data;

public class DAOShopInfo {
    private DAOBizInfo daoBizInfo;
    private String shopCeo;
    private String shopName;
    private String shopAddr;
    private String shopTel;
    private String agencyName;
    private String agencyTel;

    public DAOShopInfo(DAOBizInfo daoBizInfo,String shopCeo,String shopName,String shopAddr,String shopTel,String agencyName,String agencyTel){
        this.daoBizInfo = daoBizInfo;
        this.shopCeo = shopCeo;
        this.shopName = shopName;
        this.shopAddr = shopAddr;
        this.shopTel = shopTel;
        this.agencyName = agencyName;
        this.agencyTel = agencyTel;
    }

    /**
     * Returns the nested object itself, so callers reach the business number and tid through it
     * rather than through getters on this class.
     */
    public DAOBizInfo getDAOBizInfo(){return daoBizInfo;}
    public String getShopCeo(){return shopCeo;}
    public String getShopName(){return shopName;}
    public String getShopAddr(){return shopAddr;}
    public String getShopTel(){return shopTel;}
    public String getAgencyName(){return agencyName;}
    public String getAgencyTel(){return agencyTel;}
}
