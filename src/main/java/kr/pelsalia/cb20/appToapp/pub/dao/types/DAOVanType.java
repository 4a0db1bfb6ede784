package kr.pelsalia.cb20.appToapp.pub.dao.types;

/**
 * Network that approves the card payment.
 */
public enum DAOVanType {
	/**
	 * VAN is the only network this enum can name.
	 */
	VAN
}
