/*
 * Login reply with the ResLogin command carrying an int result code; isSuccess is true only for 0,
 * and getResultCode exposes any other value for the caller to interpret.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.res;

import kr.pelsalia.cb20.appToapp.pub.dao.base.DAOBase;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOCmdType;

public class DAOResLogin extends DAOBase {

	int resultCode = 0;


	public DAOResLogin(int resultCode) {
		super(DAOCmdType.ResLogin);

		this.resultCode 			= resultCode;
	}

	public boolean isSuccess() {
		return resultCode == 0;
	}

	public int getResultCode() {
		return resultCode;
	}
}
