/*
 * Reply to a business info query with the ResGetBizInfo command: an int result code, where only 0
 * counts as success, and a string payload returned as is.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.res;

import kr.pelsalia.cb20.appToapp.pub.dao.base.DAOBase;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOCmdType;

public class DAOResGetBizInfo extends DAOBase {

	int result = 0;
	String data ;

	public DAOResGetBizInfo(int result, String data) {
		super(DAOCmdType.ResGetBizInfo);

		this.result = result;
		this.data = data;

	}

	public boolean isSuccess() {return result == 0;}

	public String getData() {
		return data;
	}

}
