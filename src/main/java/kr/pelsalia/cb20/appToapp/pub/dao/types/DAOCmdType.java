package kr.pelsalia.cb20.appToapp.pub.dao.types;

/**
 * Command carried by every request and result DAO; Gson writes the constant's name as "cmdType".
 */
public enum DAOCmdType {
	/**
	 * Names travel as the cmdType string, so renaming a constant changes the wire value.
	 */
	ReqLogin,
	ReqGetBizInfo,
	ReqCardPay,
	ReqCardPayCancel,
	ResLogin,
	ResGetBizInfo,
	ResCardPay,
	ResCardPayCancel,
	ResCashPay
}
