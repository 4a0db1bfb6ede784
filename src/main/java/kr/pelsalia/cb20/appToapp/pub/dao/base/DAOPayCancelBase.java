/*
 * Extends DAOPayBase with the approval details of the payment that is being cancelled. The three
 * approval getters read the stored DAOApprovalInfo on every call, so a null approval object fails
 * only when one of them is used.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.base;

import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOApprovalInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOBizInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOPriceInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOCmdType;

public class DAOPayCancelBase extends DAOPayBase {

	private DAOApprovalInfo approvalInfo;

	public DAOPayCancelBase( DAOCmdType cmdType,
	                         DAOBizInfo bizInfo,
	                         DAOPriceInfo priceInfo,
	                         DAOApprovalInfo approvalinfo ) {
		super( cmdType, bizInfo, priceInfo );

		this.approvalInfo = approvalinfo;
	}

	public String getApprovalNum() {
		return approvalInfo.getApprovalNum();
	}

	public String getApprovalDate() {
		return approvalInfo.getApprovalDate();
	}

	public String getApprovalNumOrg() {
		return approvalInfo.getApprovalNumOrg();
	}

}
