/*
 * Result of a payment command, adding shop details and approval data to the merchant and price
 * data of DAOPayBase. AppToAppDB reads these getters, including getApproValNum, to fill a
 * PAYMENT_HISTORY row.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.base;

import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOApprovalInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOPriceInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOShopInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOCmdType;

public class DAOPayResultBase extends DAOPayBase {
	private DAOShopInfo shopInfo;
	private DAOApprovalInfo approvalInfo;

	public DAOPayResultBase( DAOCmdType cmdType,
	                         DAOShopInfo shopInfo,
	                         DAOPriceInfo daoPriceInfo,
	                         DAOApprovalInfo approvalinfo ) {
		// The merchant data is taken from the shop object, so getTid and getBizNum report the
		// shop's values; a null shopInfo throws here, before anything is stored.
		super( cmdType, shopInfo.getDAOBizInfo(), daoPriceInfo );
		this.shopInfo = shopInfo;
		this.approvalInfo = approvalinfo;
	}

	public String getShopCeo() {
		return shopInfo.getShopCeo();
	}

	public String getShopName() {
		return shopInfo.getShopName();
	}

	public String getShopAddr() {
		return shopInfo.getShopAddr();
	}

	public String getShopTel() {
		return shopInfo.getShopTel();
	}

	public String getApprovalNumOrg() {
		return approvalInfo.getApprovalNumOrg();
	}

	public String getApproValNum() {
		return approvalInfo.getApprovalNum();
	}

	public String getApprovalDate() {
		return approvalInfo.getApprovalDate();
	}

}
