/*
 * Adds merchant and price data to DAOBase for payment messages. Each getter reads through to the
 * stored DAOBizInfo or DAOPriceInfo when it is called. A null passed to the constructor is
 * therefore accepted and fails with a NullPointerException only when a getter for that part is
 * used.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.base;

import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOBizInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOPriceInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOCmdType;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOVanType;

public class DAOPayBase extends DAOBase {

	private DAOBizInfo      bizInfo;
	private DAOPriceInfo priceInfo;

	public DAOPayBase( DAOCmdType cmdType, DAOBizInfo bizInfo, DAOPriceInfo priceInfo ) {
		super( cmdType );
		this.bizInfo = bizInfo;
		this.priceInfo = priceInfo;
	}

	public DAOBizInfo getBizInfo() {
		return bizInfo;
	}

	public DAOVanType getVanType() {
		return bizInfo.getVanType();
	}

	public String getBizNum() {
		return bizInfo.getBizNum();
	}

	public String getTid() {
		return bizInfo.getTid();
	}

	public long getOriginalValue() {
		return priceInfo.getOriginalValue();
	}

	public long getVatValue() {
		return priceInfo.getVatValue();
	}

	public long getServiceValue() {
		return priceInfo.getServiceValue();
	}

	public long getTotalValue() {
		return priceInfo.getTotalValue();
	}

}
