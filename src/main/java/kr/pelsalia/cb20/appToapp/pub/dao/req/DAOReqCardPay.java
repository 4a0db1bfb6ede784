/*
 * Builds a card payment request from the business info, the price info and the installment month
 * count. It logs the whole object as JSON through L, which writes only while the library's logging
 * is on.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.req;

import com.google.gson.Gson;

import kr.pelsalia.cb20.appToapp.pub.dao.base.DAOPayBase;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOBizInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOPriceInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOCmdType;
import kr.pelsalia.cb20.appToapp.util.L;

/**
 * Card payment request; the command type is fixed to ReqCardPay.
 */
public class DAOReqCardPay extends DAOPayBase {
    private int      monthVal;     //할부개월수
    public DAOReqCardPay(DAOBizInfo bizInfo,DAOPriceInfo priceInfo,int monthVal){
        super(DAOCmdType.ReqCardPay,bizInfo,priceInfo);

        this.monthVal = monthVal;

        L.i(tag,"\nparam:" + new Gson().toJson(this, DAOReqCardPay.class));
    }

    public int getMonthVal(){return monthVal;}
}
