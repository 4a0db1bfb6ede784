/*
 * Request to cancel a card payment, built from business context, amounts, installment months and
 * approval data. The command type is fixed to ReqCardPayCancel, and the base class keeps the
 * shared parts.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.req;

import com.google.gson.Gson;

import kr.pelsalia.cb20.appToapp.pub.dao.base.DAOPayCancelBase;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOApprovalInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOBizInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOPriceInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOCmdType;
import kr.pelsalia.cb20.appToapp.util.L;

public class DAOReqCardPayCancel extends DAOPayCancelBase {
    private int      monthVal;     //할부개월수
    public DAOReqCardPayCancel(DAOBizInfo bizInfo,DAOPriceInfo priceInfo,int monthVal,DAOApprovalInfo approvalInfo){
        super(DAOCmdType.ReqCardPayCancel,bizInfo,priceInfo,approvalInfo);

        this.monthVal = monthVal;

        // Logs the whole object as JSON through Gson when it is constructed; this runs after
        // monthVal is set, so that value appears in the output, and tag is inherited.
        L.i(tag,"\nparam:" + new Gson().toJson(this, DAOReqCardPayCancel.class));
    }

    public int getMonthVal(){return monthVal;}
}
