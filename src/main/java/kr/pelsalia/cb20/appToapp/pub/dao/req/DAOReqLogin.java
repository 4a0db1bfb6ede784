/*
 * Login request fixed to the ReqLogin command; getId and getPw read through to the stored
 * DAOLoginInfo, so a null one throws only when they are called.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.req;

import kr.pelsalia.cb20.appToapp.pub.dao.base.DAOBase;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOLoginInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOCmdType;

public class DAOReqLogin extends DAOBase {

	DAOLoginInfo loginInfo;

	public DAOReqLogin(DAOLoginInfo loginInfo) {
		super(DAOCmdType.ReqLogin);
		this.loginInfo = loginInfo;
	}

	public String getId() {
		return loginInfo.getId();
	}

	public String getPw() {
		return loginInfo.getPw();
	}

}
