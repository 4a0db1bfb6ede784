package kr.pelsalia.cb20.appToapp.pub.dao.req;

import kr.pelsalia.cb20.appToapp.pub.dao.base.DAOBase;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOCmdType;

/**
 * Asks the payment app for its business info; the request carries only the base fields.
 */
public class DAOReqGetBizInfo extends DAOBase {

	public DAOReqGetBizInfo() {
		// The command type is the only field this request sets.
		super(DAOCmdType.ReqGetBizInfo);
	}

}
