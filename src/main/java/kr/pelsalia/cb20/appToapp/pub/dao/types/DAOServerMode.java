package kr.pelsalia.cb20.appToapp.pub.dao.types;

/**
 * Server the payment app talks to; 개발 서버, 테스트 서버, 운영 서버.
 */
public enum DAOServerMode {
	DEV_SERVER,
	TEST_SERVER,
	/**
	 * REAL_SERVER is the live 운영 server; the other two are development and test servers.
	 */
	REAL_SERVER
}
