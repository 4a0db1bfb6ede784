/*
 * Result of a card payment cancellation, the same shape as the card payment result but built with
 * the ResCardPayCancel command type. Shop, price and approval data go to the base class, while
 * card details and installment months stay here.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.res;

import kr.pelsalia.cb20.appToapp.pub.dao.base.DAOPayResultBase;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOApprovalInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOCardInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOPriceInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOShopInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOCmdType;

public class DAOResCardPayCancel extends DAOPayResultBase {

    private DAOCardInfo cardInfo;
    /**
     * Installment months, stored as passed with no range check.
     */
    private int monthVal;

    public DAOResCardPayCancel(DAOShopInfo shopInfo, DAOPriceInfo priceInfo, DAOApprovalInfo approvalInfo,DAOCardInfo cardInfo, int monthVal){
        super(DAOCmdType.ResCardPayCancel,shopInfo,priceInfo,approvalInfo);
        this.cardInfo = cardInfo;
        this.monthVal = monthVal;
    }

    /**
     * Card getters delegate to cardInfo, so a null cardInfo throws only when one of them is
     * called.
     */
    public String getCardNum(){return cardInfo.getCardNum();}
    public String getCardName(){return cardInfo.getCardName();}
    public String getCardCompany(){return cardInfo.getCardCompany();}
    public int getMonthVal(){return monthVal;}
}
