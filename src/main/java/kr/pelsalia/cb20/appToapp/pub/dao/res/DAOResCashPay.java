/*
 * Result of a cash payment under the ResCashPay command type. The base class holds shop, price and
 * approval data, and this class adds the cash receipt number and the receipt kind as a
 * DAOCashPayType.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.res;

import kr.pelsalia.cb20.appToapp.pub.dao.base.DAOPayResultBase;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOApprovalInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOPriceInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOShopInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOCashPayType;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOCmdType;

public class DAOResCashPay extends DAOPayResultBase {

    private String inputNum;  //현금영수증번호
    private DAOCashPayType cashPayType; //현금영수증종류

    /**
     * Both extra values are stored as passed; nothing checks that the receipt number matches the
     * receipt kind or that either is non-null.
     */
    public DAOResCashPay(DAOShopInfo shopInfo, DAOPriceInfo priceInfo, DAOApprovalInfo approvalInfo, String inputNum, DAOCashPayType cashPayType){
        super(DAOCmdType.ResCashPay,shopInfo,priceInfo,approvalInfo);
        this.inputNum = inputNum;
        this.cashPayType = cashPayType;
    }
    public String getInputNum(){return inputNum;}
    public DAOCashPayType getCashPayType(){return cashPayType;}

}
