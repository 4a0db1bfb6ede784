/*
 * Holds the app's process-wide session state in one Android Application subclass: many String
 * fields plus three int fields, each with a set_/get_ pair that stores or returns the value with
 * no check or conversion. Android creates one instance of this class per process and calls
 * onCreate before any activity, service or receiver is created. onCreate sets each field that has
 * no declaration initializer to a start value, mostly "" but "0", "N", "1" or "Y" for some, and it
 * also fills the two server address fields. Every component that gets this Application instance
 * shares the same fields, so a get returns the most recent set from any component. Nothing here
 * writes to storage, so the values last only as long as the process.
 */
package com.jalsaro.metro;

import android.app.Application;

/**
 * Outside this class the fields are reached only through their accessors. The accessors hold no
 * logic, so what a value means is decided by the callers that set and read it.
 */
public class MyApp extends Application {
	/**
	 * v_url, v_urlb and v_ddos start as "" here, but onCreate overwrites all three. The empty
	 * strings are seen only if a getter runs before onCreate has finished.
	 */
	private String v_url = "";
	private String v_urlb = "";
	private String v_ddos = "";
	/**
	 * The six v_f_ fields (stime, etime and cnt, each with suffix 1 and 2) get their "" only from
	 * these initializers. onCreate never assigns them, so they stay "" until their setters run.
	 */
	private String v_f_stime1 = "";
	private String v_f_etime1 = "";
	private String v_f_cnt1 = "";
	private String v_f_stime2 = "";
	private String v_f_etime2 = "";
	private String v_f_cnt2 = "";
	/**
	 * These three fields have no initializer and are null until onCreate sets them to "". The same
	 * holds for every later field declared without an initializer.
	 */
	private String v_version;
	private String v_gbn;
	private String v_pressgbn;

	/**
	 * Coordinates are kept as Strings. onCreate gives them "0", so a caller that parses them with
	 * Double.parseDouble gets 0.0 before any value is stored, whereas parsing a field left at ""
	 * throws NumberFormatException.
	 */
	private String my_lat;
	private String my_lng;
	private String my_addr;
	private String m_orderno;
	private String m_bran_telno;
	private String m_kisa_kdepno;
	private String m_kisa_amt;
	/**
	 * m_kisa_bsecond is the only field in this block that onCreate does not touch. Its "0" comes
	 * only from this initializer and stays until set_m_kisa_bsecond is called.
	 */
	private String m_kisa_bsecond = "0";
	private String m_limit_amt;
	private String m_kisa_depnonm;
	private String m_kisa_banknm;
	private String m_kisa_CALLCENTERCD;
	
	private String my_status;
	private String v_seq;
	private String info_gbn;

	/**
	 * kong_seq/kong_gbn and kong_seq1/kong_gbn1 are two independent pairs: setting one pair never
	 * changes the other. onCreate clears all four to "".
	 */
	private String kong_seq;
	private String kong_gbn;
	private String kong_seq1;
	private String kong_gbn1;

	/**
	 * p_cust_addr2 is separate storage from m_cust_addr2 declared below. Both start as "", and
	 * each accessor pair reads or writes only its own field.
	 */
	private String p_cust_addr2;

	private String my_seq;
	private String my_addrcode;
	private String my_kisa_jobgb;
	private String my_brannm;

	private String inq_gbn;

	/**
	 * Several fields from here to m_CUST_YAKDO2 come in numbered sets, such as m_CUST_TELNO,
	 * m_CUST_TELNO1 and m_CUST_TELNO2. The unsuffixed, 1 and 2 members are distinct fields, and
	 * nothing in this class copies one into another.
	 */
	private String k_seq;
	private String m_gbn;
	private String m_Status;
	private String m_cust_addr;
	private String m_cust_addr1;
	private String m_cust_addr_detail;
	private String m_cust_addr1_detail;
	private String m_cust_addr2;
	private String m_cust_addr2_detail;
	private String m_CUST_ADDRDONGNM1;
	private String m_CUST_ADDRDONGNM2;
	/**
	 * m_order_totfee and the c_order_totfee declared later hold separate values; setting one
	 * leaves the other as it was.
	 */
	private String m_order_totfee;
	private String m_ORDER_TFEE;
	private String m_ORDER_ADDFEE;
	private String m_ORDER_RATE;
	private String m_ORDER_MILE;
	private String m_KISA_FEE;
	private String m_ETC4;
	private String m_ETC1;
	private String m_ETC2;
	private String m_ETC3;
	private String m_BRANNM;
	private String m_SIGN;
	private String m_ORDER_BIGO;
	private String m_CUST_COMPNM;
	private String m_CUST_PRS;
	private String m_CUST_DEPT;
	private String m_CUST_TELNO;
	private String m_CUST_HPNO;
	private String m_CUST_COMPNM1;
	private String m_CUST_PRS1;
	private String m_CUST_DEPT1;
	private String m_CUST_TELNO1;
	private String m_CUST_HPNO1;
	private String m_CUST_COMPNM2;
	private String m_CUST_PRS2;
	private String m_CUST_DEPT2;
	private String m_CUST_TELNO2;
	private String m_CUST_HPNO2;
	private String m_CUST_YAKDO;
	private String m_CUST_YAKDO1;
	private String m_CUST_YAKDO2;

	/**
	 * The BRAN_YAKDO and BRAN_BIGO fields follow the same unsuffixed, 1 and 2 pattern as the CUST
	 * fields above, and onCreate clears each to "".
	 */
	private String m_REQ_TIME;
	private String m_INQ_BUN;
	private String m_KISA_TCH;
	private String m_BRAN_YAKDO;
	private String m_BRAN_BIGO;
	private String m_BRAN_YAKDO1;
	private String m_BRAN_BIGO1;
	private String m_BRAN_YAKDO2;
	private String m_BRAN_BIGO2;

	/**
	 * The ten m_KISA_ORDER fields are individual fields, not an array. Code that handles them by
	 * position has to call each numbered accessor by name, from 1 to 10.
	 */
	private String m_KISA_ORDER1;
	private String m_KISA_ORDER2;
	private String m_KISA_ORDER3;
	private String m_KISA_ORDER4;
	private String m_KISA_ORDER5;
	private String m_KISA_ORDER6;
	private String m_KISA_ORDER7;
	private String m_KISA_ORDER8;
	private String m_KISA_ORDER9;
	private String m_KISA_ORDER10;

	private String m_KISA_CARGB;
	private String m_KISA_ORDERYN;
	private String m_KISA_MAP;
	/**
	 * The c_ fields repeat names used by m_ fields (ETC1 to ETC4, CUST_ADDRDONGNM1 and 2,
	 * order_totfee) but are separate storage; onCreate resets both sets to "".
	 */
	private String c_seq;
	private String c_ETC4;
	private String c_ETC3;
	private String c_ETC2;
	private String c_ETC1;
	private String c_CUST_ADDRDONGNM1;
	private String c_CUST_ADDRDONGNM2;
	private String c_order_totfee;

	/**
	 * The m_KEY_option fields run from 1 to 10 here, plus m_KEY_option13 declared further down.
	 * This class has no option11 or option12 field.
	 */
	private String m_KEY_option1, m_KEY_option2, m_KEY_option3, m_KEY_option4, m_KEY_option5, m_KEY_option6, m_KEY_option7,m_KEY_option8, m_KEY_option9, m_KEY_option10;
	private String m_KEY_fontsize;
	private String m_KEY_distance;
	private String m_KEY_fare, m_KEY_order;
	/**
	 * These are the only int fields in the class. onCreate sets them to 0, which is also the value
	 * Java gives an int field by default.
	 */
	private int m_buttonsize, m_buttonsize1;
	private int m_textheight;
	/**
	 * m_kisa_jfee and m_food_amt start with different values: onCreate gives the first "0" and the
	 * second "".
	 */
	private String m_kisa_jfee;
	private String m_food_amt;

	private String m_min;
	private String m_BRAN_CARDGB;

	/**
	 * The four time fields are plain strings with no format enforced, and onCreate clears them to
	 * "".
	 */
	private String m_order_time;
	private String m_pick_time;
	private String m_end_time;
	private String m_select_time;
	
	/**
	 * These sixteen fields form a grid: the cds, cde, cdsnm and cdenm groups, each numbered 1 to
	 * 4. After onCreate each of them holds "N" rather than "".
	 */
	private String m_kisa_resultcds1;
	private String m_kisa_resultcds2;
	private String m_kisa_resultcds3;
	private String m_kisa_resultcds4;
	private String m_kisa_resultcde1;
	private String m_kisa_resultcde2;
	private String m_kisa_resultcde3;
	private String m_kisa_resultcde4;
	private String m_kisa_resultcdsnm1;
	private String m_kisa_resultcdsnm2;
	private String m_kisa_resultcdsnm3;
	private String m_kisa_resultcdsnm4;
	private String m_kisa_resultcdenm1;
	private String m_kisa_resultcdenm2;
	private String m_kisa_resultcdenm3;
	private String m_kisa_resultcdenm4;
	/**
	 * onCreate gives m_cac_gbn "1". The fields after it, through m_kisa_fare, start as "", except
	 * m_order_kcnt and m_order_jcnt, which start as "0".
	 */
	private String m_cac_gbn;
	private String m_kisa_cancelyn;
	private String m_kisa_cancelyn1;
	private String m_kisa_cardyn;
	private String m_kisa_degree;
	private String m_kisa_second;
	private String m_kisa_kmin;
	private String m_kisa_jmin;
	private String m_kisa_kcnt;
	private String m_kisa_jcnt;
	private String m_order_kcnt;
	private String m_order_jcnt;
	private String m_cac_cnt;
	private String m_kisa_distance;
	private String m_kisa_fare;
	private String vorder_gbn;
	/**
	 * Three coordinate pairs, m_, g_ and s_, start at "0" for both latitude and longitude. A
	 * caller that reads one before any set gets "0", not an empty value.
	 */
	private String m_lat;
	private String m_lng;
	private String g_lat;
	private String g_lng;
	private String s_lat;
	private String s_lng;
	private String m_map_gbn;
	private String m_cust_class;
	/**
	 * m_save_kisaamt starts at "0" and m_KISA_AMTYN at "N", while m_map_gbn and m_cust_class just
	 * above start at "".
	 */
	private String m_save_kisaamt;
	private String m_KISA_AMTYN;
	private String my_voice1;
	private String my_voice2;
	private String my_voice3;
	private String m_KISAORDERVIEW_YN;
	private String m_orderinqgbn;
	private String m_addrmore;
	private String m_chkinfo;
	private String m_tid;
	private String m_s_f_orderyn;
	private String m_baecha_cnt;
	private String m_orderclose;
	private String m_zoom, m_KEY_option13;
	private String m_ttl, m_dongle;
	/**
	 * The last six fields, m_bonsacd to m_f_addrn, take their start values only from these
	 * initializers because onCreate does not assign them. m_kisa_gongyn and m_kisa_sendyn begin as
	 * "N"; the rest begin as "".
	 */
	private String m_bonsacd = "";
	private String m_ss_msg = "";
	private String m_kisa_brancd = "";
	private String m_kisa_gongyn = "N";
	private String m_kisa_sendyn = "N";
	private String m_f_addrn = "";
	/**
	 * Runs once when the process starts. Each field without a declaration initializer, plus the
	 * three server fields, gets its start value here. The assignments do not depend on one
	 * another, so their order does not matter, and super.onCreate() is called only after all of
	 * them.
	 */
	@Override
	public void onCreate() {
		// Primary and backup server addresses
		v_url = "http://primary-server.example/";
		// The backup address comes from the setting metro.urlb; its default is the backup server's literal address
		v_urlb = System.getProperty("metro.urlb", "http://203.0.113.18/");
		// v_ddos starts as "1" rather than "". Apart from this line, set_v_ddos is the only place
		// that changes it.
		v_ddos = "1";
		v_gbn = "";
		// m_s_f_orderyn starts as "N", the same Y/N style used for m_KISA_AMTYN and the
		// result-code fields.
		m_s_f_orderyn="N";
		// my_lat and my_lng start as "0", while my_addr starts as "".
		my_lat = "0";
		my_lng = "0";
		
		m_orderclose="";
		my_addr = "";
		v_pressgbn = "";
		v_seq = "";
		info_gbn = "";
		v_version = "";
		my_status = "";
		kong_seq = "";
		kong_gbn = "";
		kong_seq1 = "";
		kong_gbn1 = "";

		my_seq = "";
		my_addrcode = "";
		my_kisa_jobgb = "";
		my_brannm = "";
		inq_gbn = "";
		k_seq = "";
		m_gbn = "";
		m_Status = "";
		m_cust_addr = "";
		m_cust_addr1 = "";
		m_cust_addr_detail = "";
		m_cust_addr1_detail = "";
		m_cust_addr2 = "";
		p_cust_addr2 = "";
		m_cust_addr2_detail = "";
		m_CUST_ADDRDONGNM1 = "";
		m_CUST_ADDRDONGNM2 = "";
		m_order_totfee = "";
		m_ORDER_TFEE = "";
		m_ORDER_ADDFEE = "";
		m_ORDER_RATE = "";
		m_ORDER_MILE = "";
		m_KISA_FEE = "";
		m_ETC4 = "";
		m_ETC1 = "";
		m_ETC2 = "";
		m_ETC3 = "";
		m_BRANNM = "";
		m_SIGN = "";
		m_ORDER_BIGO = "";
		m_CUST_COMPNM = "";
		m_CUST_PRS = "";
		m_CUST_DEPT = "";
		m_CUST_TELNO = "";
		m_CUST_HPNO = "";
		m_CUST_COMPNM1 = "";
		m_CUST_PRS1 = "";
		m_CUST_DEPT1 = "";
		m_CUST_TELNO1 = "";
		m_CUST_HPNO1 = "";
		m_CUST_COMPNM2 = "";
		m_CUST_PRS2 = "";
		m_CUST_DEPT2 = "";
		m_CUST_TELNO2 = "";
		m_CUST_HPNO2 = "";
		m_CUST_YAKDO = "";
		m_CUST_YAKDO1 = "";
		m_CUST_YAKDO2 = "";

		m_orderno = "";
		m_bran_telno = "";
		m_kisa_kdepno = "";
		m_kisa_amt = "";
		m_limit_amt = "";
		m_kisa_depnonm = "";
		m_kisa_banknm = "";
		m_kisa_CALLCENTERCD = "";
				
		m_REQ_TIME = "";
		m_INQ_BUN = "";
		m_KISA_TCH = "";
		m_BRAN_YAKDO = "";
		m_BRAN_BIGO = "";
		m_BRAN_YAKDO1 = "";
		m_BRAN_BIGO1 = "";
		m_BRAN_YAKDO2 = "";
		m_BRAN_BIGO2 = "";

		m_KISA_ORDER1 = "";
		m_KISA_ORDER2 = "";
		m_KISA_ORDER3 = "";
		m_KISA_ORDER4 = "";
		m_KISA_ORDER5 = "";
		m_KISA_ORDER6 = "";
		m_KISA_ORDER7 = "";
		m_KISA_ORDER8 = "";
		m_KISA_ORDER9 = "";
		m_KISA_ORDER10 = "";

		m_KISA_CARGB = "";
		m_KISA_ORDERYN = "";
		m_KISA_MAP = "";

		c_seq = "";
		c_ETC4 = "";
		c_ETC3 = "";
		c_ETC2 = "";
		c_ETC1 = "";
		c_CUST_ADDRDONGNM1 = "";
		c_CUST_ADDRDONGNM2 = "";
		c_order_totfee = "";

		m_KEY_option1 = "";
		m_KEY_option2 = "";
		m_KEY_option3 = "";
		m_KEY_option4 = "";
		m_KEY_option5 = "";
		m_KEY_option6 = "";
		m_KEY_option7 = "";
		m_KEY_option8 = "";
		m_KEY_option9 = "";
		m_KEY_option10 = "";
		
		m_KEY_fontsize = "";
		m_KEY_distance = "";
		m_KEY_fare = "";
		m_KEY_order = "";
		// The int sizes start at 0; a caller that uses them before a set gets zero.
		m_buttonsize = 0;
		m_buttonsize1 = 0;
		m_textheight = 0;
		m_kisa_jfee="0";
		
		m_food_amt="";
		
		m_min="";
		
		m_BRAN_CARDGB="";

		m_order_time="";
		m_pick_time="";
		m_end_time="";
		m_select_time="";
		
		// These sixteen assignments have to stay in step with the sixteen result-code fields. A
		// numbered field left out here would stay null rather than "N".
		m_kisa_resultcds1="N";
		m_kisa_resultcds2="N";
		m_kisa_resultcds3="N";
		m_kisa_resultcds4="N";
		m_kisa_resultcde1="N";
		m_kisa_resultcde2="N";
		m_kisa_resultcde3="N";
		m_kisa_resultcde4="N";
		m_kisa_resultcdsnm1="N";
		m_kisa_resultcdsnm2="N";
		m_kisa_resultcdsnm3="N";
		m_kisa_resultcdsnm4="N";
		m_kisa_resultcdenm1="N";
		m_kisa_resultcdenm2="N";
		m_kisa_resultcdenm3="N";
		m_kisa_resultcdenm4="N";		
		m_cac_gbn = "1";
		m_kisa_cancelyn = "";
		m_kisa_cancelyn1 = "";
		m_kisa_cardyn = "";
		m_kisa_degree = "";
		m_kisa_second = "";
		m_kisa_kmin = "";
		m_kisa_jmin = "";
		m_kisa_kcnt = "";
		m_kisa_jcnt = "";
		// Only these two counters start as "0". The m_kisa_kcnt and m_kisa_jcnt assigned just
		// above start as "", so the two families of counts have different empty values.
		m_order_kcnt = "0";
		m_order_jcnt = "0";
		m_cac_cnt = "";
		m_kisa_distance = "";
		m_kisa_fare = "";

		// vorder_gbn is the only field that onCreate sets to "Y".
		vorder_gbn = "Y";

		m_lat = "0";
		m_lng = "0";
		g_lat = "0";
		g_lng = "0";
		s_lat = "0";
		s_lng = "0";
		m_map_gbn = "";
		m_cust_class="";
		
		m_save_kisaamt="0";
		
		m_KISA_AMTYN="N";
		my_voice1="";
		my_voice2="";
		my_voice3="";

		m_KISAORDERVIEW_YN="";
		m_orderinqgbn="";
		m_addrmore = "";
		
		m_chkinfo = "";
		
		m_tid = "";
		
		// m_baecha_cnt starts as "0", so it reads as zero before set_m_baecha_cnt runs.
		m_baecha_cnt="0";
		
		m_zoom="";
		m_KEY_option13 = "";
		m_ttl = "";
		m_dongle = "";
		super.onCreate();
	}

	/**
	 * Adds nothing to the base behaviour. Android calls onTerminate only in emulated process
	 * environments, so on a device the process ends without reaching it and the field values are
	 * simply lost.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * These six accessor pairs serve fields that onCreate never resets. A get before any set
	 * returns the declaration value: "" for m_f_addrn, m_bonsacd, m_ss_msg and m_kisa_brancd, and
	 * "N" for m_kisa_sendyn and m_kisa_gongyn.
	 */
	public void set_m_f_addrn(String m_f_addrn) {
		this.m_f_addrn = m_f_addrn;
	}
	
	public String get_m_f_addrn() {
		return m_f_addrn;
	}
	
	public void set_m_kisa_sendyn(String m_kisa_sendyn) {
		this.m_kisa_sendyn = m_kisa_sendyn;
	}
	
	public String get_m_kisa_sendyn() {
		return m_kisa_sendyn;
	}
	
	public void set_m_bonsacd(String m_bonsacd) {
		this.m_bonsacd = m_bonsacd;
	}
	
	public String get_m_bonsacd() {
		return m_bonsacd;
	}
	
	public void set_m_ss_msg(String m_ss_msg) {
		this.m_ss_msg = m_ss_msg;
	}
	
	public String get_m_ss_msg() {
		return m_ss_msg;
	}
	
	public void set_m_kisa_brancd(String m_kisa_brancd) {
		this.m_kisa_brancd = m_kisa_brancd;
	}
	
	public String get_m_kisa_brancd() {
		return m_kisa_brancd;
	}
	
	public void set_m_kisa_gongyn(String m_kisa_gongyn) {
		this.m_kisa_gongyn = m_kisa_gongyn;
	}
	
	public String get_m_kisa_gongyn() {
		return m_kisa_gongyn;
	}
	
	
	/**
	 * Unlike the fields whose accessors come just before, m_dongle and m_ttl are reset to "" by
	 * onCreate.
	 */
	public void set_m_dongle(String m_dongle) {
		this.m_dongle = m_dongle;
	}
	public String get_m_dongle() {
		return m_dongle;
	}
	public void set_m_ttl(String m_ttl) {
		this.m_ttl = m_ttl;
	}
	public String get_m_ttl() {
		return m_ttl;
	}
	
	/**
	 * The v_f_ accessors expose fields that only their initializers set. Because onCreate leaves
	 * them alone, a get before any set returns "".
	 */
	public void set_v_f_stime1(String v_f_stime1) {
		this.v_f_stime1 = v_f_stime1;
	}

	public String get_v_f_stime1() {
		return v_f_stime1;
	}

	public void set_v_f_stime2(String v_f_stime2) {
		this.v_f_stime2 = v_f_stime2;
	}

	public String get_v_f_stime2() {
		return v_f_stime2;
	}

	public void set_v_f_etime1(String v_f_etime1) {
		this.v_f_etime1 = v_f_etime1;
	}

	public String get_v_f_etime1() {
		return v_f_etime1;
	}

	public void set_v_f_etime2(String v_f_etime2) {
		this.v_f_etime2 = v_f_etime2;
	}

	public String get_v_f_etime2() {
		return v_f_etime2;
	}

	public void set_v_f_cnt1(String v_f_cnt1) {
		this.v_f_cnt1 = v_f_cnt1;
	}

	public String get_v_f_cnt1() {
		return v_f_cnt1;
	}

	public void set_v_f_cnt2(String v_f_cnt2) {
		this.v_f_cnt2 = v_f_cnt2;
	}

	public String get_v_f_cnt2() {
		return v_f_cnt2;
	}

	/**
	 * Option 13 has its own accessor pair here, apart from options 1 to 10 further down.
	 */
	public void set_m_KEY_option13(String m_KEY_option13) {
		this.m_KEY_option13 = m_KEY_option13;
	}
	
	public String get_m_KEY_option13() {
		return m_KEY_option13;
	}
	
	public void set_m_zoom(String m_zoom) {
		this.m_zoom = m_zoom;
	}
	
	public String get_m_zoom() {
		return m_zoom;
	}
	
	public void set_m_orderclose(String m_orderclose) {
		this.m_orderclose = m_orderclose;
	}
	
	public String get_m_orderclose() {
		return m_orderclose;
	}
	
	
	/**
	 * A get before any set returns "0", the value onCreate gives.
	 */
	public void set_m_baecha_cnt(String m_baecha_cnt) {
		this.m_baecha_cnt = m_baecha_cnt;
	}
	
	public String get_m_baecha_cnt() {
		return m_baecha_cnt;
	}
	
	
	/**
	 * Returns "N" until a set replaces it.
	 */
	public void set_m_s_f_orderyn(String m_s_f_orderyn) {
		this.m_s_f_orderyn = m_s_f_orderyn;
	}
	
	public String get_m_s_f_orderyn() {
		return m_s_f_orderyn;
	}

	
	public void set_m_tid(String m_tid) {
		this.m_tid = m_tid;
	}
	
	public String get_m_tid() {
		return m_tid;
	}

	
	public void set_m_chkinfo(String m_chkinfo) {
		this.m_chkinfo = m_chkinfo;
	}
	
	public String get_m_chkinfo() {
		return m_chkinfo;
	}
	

	public void set_m_addrmore(String m_addrmore) {
		this.m_addrmore = m_addrmore;
	}
	
	public String get_m_addrmore() {
		return m_addrmore;
	}
	
	public void set_m_orderinqgbn(String m_orderinqgbn) {
		this.m_orderinqgbn = m_orderinqgbn;
	}
	
	public String get_m_orderinqgbn() {
		return m_orderinqgbn;
	}
	
	public void set_m_KISAORDERVIEW_YN(String m_KISAORDERVIEW_YN) {
		this.m_KISAORDERVIEW_YN = m_KISAORDERVIEW_YN;
	}
	
	public String get_m_KISAORDERVIEW_YN() {
		return m_KISAORDERVIEW_YN;
	}
	
	public void set_my_voice1(String my_voice1) {
		this.my_voice1 = my_voice1;
	}
	
	public String get_my_voice1() {
		return my_voice1;
	}
	
	public void set_my_voice2(String my_voice2) {
		this.my_voice2 = my_voice2;
	}
	
	public String get_my_voice2() {
		return my_voice2;
	}
	
	public void set_my_voice3(String my_voice3) {
		this.my_voice3 = my_voice3;
	}
	
	public String get_my_voice3() {
		return my_voice3;
	}
	
	public void set_m_KISA_AMTYN(String m_KISA_AMTYN) {
		this.m_KISA_AMTYN = m_KISA_AMTYN;
	}
	
	public String get_m_KISA_AMTYN() {
		return m_KISA_AMTYN;
	}
	
	public void set_m_BRAN_CARDGB(String m_BRAN_CARDGB) {
		this.m_BRAN_CARDGB = m_BRAN_CARDGB;
	}
	
	public String get_m_BRAN_CARDGB() {
		return m_BRAN_CARDGB;
	}
	
	/**
	 * Like every setter in this class, this one stores the argument as given, with no parsing or
	 * range check. A value such as "abc" is kept and returned unchanged, and a null argument is
	 * stored too, so the getter then returns null.
	 */
	public void set_my_lat(String my_lat) {
		this.my_lat = my_lat;
	}

	public String get_my_lat() {
		return my_lat;
	}

	
	public void set_my_lng(String my_lng) {
		this.my_lng = my_lng;
	}

	public String get_my_lng() {
		return my_lng;
	}

	public void set_my_addr(String my_addr) {
		this.my_addr = my_addr;
	}

	public String get_my_addr() {
		return my_addr;
	}


	public void set_m_save_kisaamt(String m_save_kisaamt) {
		this.m_save_kisaamt = m_save_kisaamt;
	}
	
	public String get_m_save_kisaamt() {
		return m_save_kisaamt;
	}
	
	public void set_m_cust_class(String m_cust_class) {
		this.m_cust_class = m_cust_class;
	}
	
	public String get_m_cust_class() {
		return m_cust_class;
	}
	
	public void set_m_map_gbn(String m_map_gbn) {
		this.m_map_gbn = m_map_gbn;
	}
	
	public String get_m_map_gbn() {
		return m_map_gbn;
	}
	
	/**
	 * m_lat and m_lng are separate from my_lat and my_lng, and from the g_ and s_ pairs below;
	 * setting one pair never moves another.
	 */
	public void set_m_lat(String m_lat) {
		this.m_lat = m_lat;
	}
	
	public String get_m_lat() {
		return m_lat;
	}
	
	public void set_m_lng(String m_lng) {
		this.m_lng = m_lng;
	}
	
	public String get_m_lng() {
		return m_lng;
	}

	public void set_g_lat(String g_lat) {
		this.g_lat = g_lat;
	}

	public String get_g_lat() {
		return g_lat;
	}
	
	public void set_g_lng(String g_lng) {
		this.g_lng = g_lng;
	}
	
	public String get_g_lng() {
		return g_lng;
	}
	
	public void set_s_lat(String s_lat) {
		this.s_lat = s_lat;
	}

	public String get_s_lat() {
		return s_lat;
	}

	public void set_s_lng(String s_lng) {
		this.s_lng = s_lng;
	}

	public String get_s_lng() {
		return s_lng;
	}
	
	public void set_m_KISA_MAP(String m_KISA_MAP) {
		this.m_KISA_MAP = m_KISA_MAP;
	}
	
	public String get_m_KISA_MAP() {
		return m_KISA_MAP;
	}
	
	public void set_m_kisa_fare(String m_kisa_fare) {
		this.m_kisa_fare = m_kisa_fare;
	}
	
	public String get_m_kisa_fare() {
		return m_kisa_fare;
	}
	
	public void set_m_kisa_distance(String m_kisa_distance) {
		this.m_kisa_distance = m_kisa_distance;
	}
	
	public String get_m_kisa_distance() {
		return m_kisa_distance;
	}

	public void set_m_KISA_TCH(String m_KISA_TCH) {
		this.m_KISA_TCH = m_KISA_TCH;
	}
	
	public String get_m_KISA_TCH() {
		return m_KISA_TCH;
	}
	
	public void set_m_INQ_BUN(String m_INQ_BUN) {
		this.m_INQ_BUN = m_INQ_BUN;
	}
	
	public String get_m_INQ_BUN() {
		return m_INQ_BUN;
	}
	

	public void set_m_REQ_TIME(String m_REQ_TIME) {
		this.m_REQ_TIME = m_REQ_TIME;
	}

	public String get_m_REQ_TIME() {
		return m_REQ_TIME;
	}

	
	public void set_m_min(String m_min) {
		this.m_min = m_min;
	}

	public String get_m_min() {
		return m_min;
	}

	/**
	 * Returns "0" until set, because onCreate gives that value.
	 */
	public void set_m_kisa_jfee(String m_kisa_jfee) {
		this.m_kisa_jfee = m_kisa_jfee;
	}

	public String get_m_kisa_jfee() {
		return m_kisa_jfee;
	}
	
	public void set_m_food_amt(String m_food_amt) {
		this.m_food_amt = m_food_amt;
	}

	public String get_m_food_amt() {
		return m_food_amt;
	}
	public void set_m_cac_cnt(String m_cac_cnt) {
		this.m_cac_cnt = m_cac_cnt;
	}

	public String get_m_cac_cnt() {
		return m_cac_cnt;
	}

	
	public void set_m_kisa_second(String m_kisa_second) {
		this.m_kisa_second = m_kisa_second;
	}

	public String get_m_kisa_second() {
		return m_kisa_second;
	}


	public void set_m_kisa_kmin(String m_kisa_kmin) {
		this.m_kisa_kmin = m_kisa_kmin;
	}

	public String get_m_kisa_kmin() {
		return m_kisa_kmin;
	}


	public void set_m_kisa_jmin(String m_kisa_jmin) {
		this.m_kisa_jmin = m_kisa_jmin;
	}

	public String get_m_kisa_jmin() {
		return m_kisa_jmin;
	}


	public void set_m_kisa_kcnt(String m_kisa_kcnt) {
		this.m_kisa_kcnt = m_kisa_kcnt;
	}

	public String get_m_kisa_kcnt() {
		return m_kisa_kcnt;
	}

	
	public void set_m_kisa_jcnt(String m_kisa_jcnt) {
		this.m_kisa_jcnt = m_kisa_jcnt;
	}

	public String get_m_kisa_jcnt() {
		return m_kisa_jcnt;
	}


	/**
	 * m_order_kcnt and m_order_jcnt read "0" before any set, while m_kisa_kcnt and m_kisa_jcnt
	 * read "".
	 */
	public void set_m_order_kcnt(String m_order_kcnt) {
		this.m_order_kcnt = m_order_kcnt;
	}

	public String get_m_order_kcnt() {
		return m_order_kcnt;
	}

	
	public void set_m_order_jcnt(String m_order_jcnt) {
		this.m_order_jcnt = m_order_jcnt;
	}

	public String get_m_order_jcnt() {
		return m_order_jcnt;
	}

	public void set_m_kisa_degree(String m_kisa_degree) {
		this.m_kisa_degree = m_kisa_degree;
	}

	public String get_m_kisa_degree() {
		return m_kisa_degree;
	}

	public void set_m_kisa_cardyn(String m_kisa_cardyn) {
		this.m_kisa_cardyn = m_kisa_cardyn;
	}

	public String get_m_kisa_cardyn() {
		return m_kisa_cardyn;
	}

	
	public void set_m_kisa_cancelyn(String m_kisa_cancelyn) {
		this.m_kisa_cancelyn = m_kisa_cancelyn;
	}

	public String get_m_kisa_cancelyn() {
		return m_kisa_cancelyn;
	}

	
	public void set_m_kisa_cancelyn1(String m_kisa_cancelyn1) {
		this.m_kisa_cancelyn1 = m_kisa_cancelyn1;
	}

	public String get_m_kisa_cancelyn1() {
		return m_kisa_cancelyn1;
	}


	/**
	 * Returns "1" until set, the start value from onCreate.
	 */
	public void set_m_cac_gbn(String m_cac_gbn) {
		this.m_cac_gbn = m_cac_gbn;
	}

	public String get_m_cac_gbn() {
		return m_cac_gbn;
	}
	
	
	
	public void set_v_version(String v_version) {
		this.v_version = v_version;
	}

	public String get_v_version() {
		return v_version;
	}

	public void set_my_status(String my_status) {
		this.my_status = my_status;
	}

	public String get_my_status() {
		return my_status;
	}

	public void set_m_order_time(String m_order_time) {
		this.m_order_time = m_order_time;
	}

	public String get_m_order_time() {
		return m_order_time;
	}

	public void set_m_pick_time(String m_pick_time) {
		this.m_pick_time = m_pick_time;
	}

	public String get_m_pick_time() {
		return m_pick_time;
	}

	public void set_m_end_time(String m_end_time) {
		this.m_end_time = m_end_time;
	}

	public String get_m_end_time() {
		return m_end_time;
	}

	public void set_m_select_time(String m_select_time) {
		this.m_select_time = m_select_time;
	}

	public String get_m_select_time() {
		return m_select_time;
	}	
	
	
	/**
	 * Takes and returns an int, unlike the String accessors around it. Nothing rejects a negative
	 * or zero value.
	 */
	public void set_m_textheight(int m_textheight) {
		this.m_textheight = m_textheight;
	}

	public int get_m_textheight() {
		return m_textheight;
	}


	public void set_m_buttonsize(int m_buttonsize) {
		this.m_buttonsize = m_buttonsize;
	}

	public int get_m_buttonsize() {
		return m_buttonsize;
	}
	public void set_m_buttonsize1(int m_buttonsize1) {
		this.m_buttonsize1 = m_buttonsize1;
	}

	public int get_m_buttonsize1() {
		return m_buttonsize1;
	}
	/**
	 * The two kong pairs are independent: set_kong_seq does not touch kong_seq1, and the same
	 * holds for the gbn fields.
	 */
	public void set_kong_seq(String kong_seq) {
		this.kong_seq = kong_seq;
	}

	public String get_kong_seq() {
		return kong_seq;
	}

	public void set_kong_seq1(String kong_seq1) {
		this.kong_seq1 = kong_seq1;
	}

	public String get_kong_seq1() {
		return kong_seq1;
	}

	public void set_kong_gbn(String kong_gbn) {
		this.kong_gbn = kong_gbn;
	}

	public String get_kong_gbn() {
		return kong_gbn;
	}

	public void set_kong_gbn1(String kong_gbn1) {
		this.kong_gbn1 = kong_gbn1;
	}

	public String get_kong_gbn1() {
		return kong_gbn1;
	}
	
	/**
	 * Replaces the primary address that onCreate set. Only get_v_url calls made after this see the
	 * new value, and nothing here checks that it is a well-formed address.
	 */
	public void set_v_url(String v_url) {
		this.v_url = v_url;
	}
	
	public String get_v_url() {
		return v_url;
	}
	
	/**
	 * Replaces the backup address, whether it came from the metro.urlb property or from its
	 * default. The system property itself is not changed.
	 */
	public void set_v_urlb(String v_urlb) {
		this.v_urlb = v_urlb;
	}
	
	public String get_v_urlb() {
		return v_urlb;
	}
	
	/**
	 * Overwrites the "1" that onCreate set; the new string is returned as is.
	 */
	public void set_v_ddos(String v_ddos) {
		this.v_ddos = v_ddos;
	}
	
	public String get_v_ddos() {
		return v_ddos;
	}
	
	

	/**
	 * set_v_gbn and set_v_pressgbn are declared together, and their getters come later, after the
	 * k_seq pair. Where they are declared has no effect on behaviour.
	 */
	public void set_v_gbn(String v_gbn) {
		this.v_gbn = v_gbn;
	}

	public void set_v_pressgbn(String v_pressgbn) {
		this.v_pressgbn = v_pressgbn;
	}

	public String get_k_seq() {
		return k_seq;
	}

	public void set_k_seq(String k_seq) {
		this.k_seq = k_seq;
	}

	public String get_v_gbn() {
		return v_gbn;
	}

	public String get_v_pressgbn() {
		return v_pressgbn;
	}

	public void set_v_seq(String v_seq) {
		this.v_seq = v_seq;
	}

	public String get_v_seq() {
		return v_seq;
	}

	public void set_info_gbn(String info_gbn) {
		this.info_gbn = info_gbn;
	}

	public String get_info_gbn() {
		return info_gbn;
	}

	public void set_my_seq(String my_seq) {
		this.my_seq = my_seq;
	}

	public String get_my_seq() {
		return my_seq;
	}

	public void set_my_addrcode(String my_addrcode) {
		this.my_addrcode = my_addrcode;
	}

	public String get_my_addrcode() {
		return my_addrcode;
	}

	public void set_my_kisa_jobgb(String my_kisa_jobgb) {
		this.my_kisa_jobgb = my_kisa_jobgb;
	}

	public String get_my_kisa_jobgb() {
		return my_kisa_jobgb;
	}

	public void set_my_brannm(String my_brannm) {
		this.my_brannm = my_brannm;
	}

	public String get_my_brannm() {
		return my_brannm;
	}

	public void set_inq_gbn(String inq_gbn) {
		this.inq_gbn = inq_gbn;
	}

	public String get_inq_gbn() {
		return inq_gbn;
	}

	public void set_m_gbn(String m_gbn) {
		this.m_gbn = m_gbn;
	}

	public String get_m_gbn() {
		return m_gbn;
	}

	public void set_m_Status(String m_Status) {
		this.m_Status = m_Status;
	}

	public String get_m_Status() {
		return m_Status;
	}

	/**
	 * The three customer address fields and their detail fields each have their own pair, and no
	 * accessor combines or copies them.
	 */
	public void set_m_cust_addr(String m_cust_addr) {
		this.m_cust_addr = m_cust_addr;
	}

	public String get_m_cust_addr() {
		return m_cust_addr;
	}

	public void set_m_cust_addr1(String m_cust_addr1) {
		this.m_cust_addr1 = m_cust_addr1;
	}

	public String get_m_cust_addr1() {
		return m_cust_addr1;
	}
	
	public void set_m_cust_addr_detail(String m_cust_addr_detail) {
		this.m_cust_addr_detail = m_cust_addr_detail;
	}

	public String get_m_cust_addr_detail() {
		return m_cust_addr_detail;
	}

	public void set_m_cust_addr1_detail(String m_cust_addr1_detail) {
		this.m_cust_addr1_detail = m_cust_addr1_detail;
	}

	public String get_m_cust_addr1_detail() {
		return m_cust_addr1_detail;
	}

	/**
	 * Writes p_cust_addr2 only; m_cust_addr2 keeps its own value.
	 */
	public void set_p_cust_addr2(String p_cust_addr2) {
		this.p_cust_addr2 = p_cust_addr2;
	}

	public String get_p_cust_addr2() {
		return p_cust_addr2;
	}

	public void set_m_cust_addr2(String m_cust_addr2) {
		this.m_cust_addr2 = m_cust_addr2;
	}

	public String get_m_cust_addr2() {
		return m_cust_addr2;
	}

	public void set_m_cust_addr2_detail(String m_cust_addr2_detail) {
		this.m_cust_addr2_detail = m_cust_addr2_detail;
	}

	public String get_m_cust_addr2_detail() {
		return m_cust_addr2_detail;
	}

	public void set_m_CUST_ADDRDONGNM1(String m_CUST_ADDRDONGNM1) {
		this.m_CUST_ADDRDONGNM1 = m_CUST_ADDRDONGNM1;
	}

	public String get_m_CUST_ADDRDONGNM1() {
		return m_CUST_ADDRDONGNM1;
	}

	public void set_m_CUST_ADDRDONGNM2(String m_CUST_ADDRDONGNM2) {
		this.m_CUST_ADDRDONGNM2 = m_CUST_ADDRDONGNM2;
	}

	public String get_m_CUST_ADDRDONGNM2() {
		return m_CUST_ADDRDONGNM2;
	}

	/**
	 * Stores the m_ total fee only; c_order_totfee is set through its own accessor.
	 */
	public void set_m_order_totfee(String m_order_totfee) {
		this.m_order_totfee = m_order_totfee;
	}

	public String get_m_order_totfee() {
		return m_order_totfee;
	}

	public void set_m_ORDER_TFEE(String m_ORDER_TFEE) {
		this.m_ORDER_TFEE = m_ORDER_TFEE;
	}

	public String get_m_ORDER_TFEE() {
		return m_ORDER_TFEE;
	}

	public void set_m_ORDER_ADDFEE(String m_ORDER_ADDFEE) {
		this.m_ORDER_ADDFEE = m_ORDER_ADDFEE;
	}

	public String get_m_ORDER_ADDFEE() {
		return m_ORDER_ADDFEE;
	}

	public void set_m_ORDER_RATE(String m_ORDER_RATE) {
		this.m_ORDER_RATE = m_ORDER_RATE;
	}

	public String get_m_ORDER_RATE() {
		return m_ORDER_RATE;
	}

	public void set_m_ORDER_MILE(String m_ORDER_MILE) {
		this.m_ORDER_MILE = m_ORDER_MILE;
	}

	public String get_m_ORDER_MILE() {
		return m_ORDER_MILE;
	}

	public void set_m_KISA_FEE(String m_KISA_FEE) {
		this.m_KISA_FEE = m_KISA_FEE;
	}

	public String get_m_KISA_FEE() {
		return m_KISA_FEE;
	}

	public void set_m_ETC4(String m_ETC4) {
		this.m_ETC4 = m_ETC4;
	}

	public String get_m_ETC4() {
		return m_ETC4;
	}

	public void set_m_ETC1(String m_ETC1) {
		this.m_ETC1 = m_ETC1;
	}

	public String get_m_ETC1() {
		return m_ETC1;
	}

	public void set_m_ETC2(String m_ETC2) {
		this.m_ETC2 = m_ETC2;
	}

	public String get_m_ETC2() {
		return m_ETC2;
	}

	public void set_m_ETC3(String m_ETC3) {
		this.m_ETC3 = m_ETC3;
	}

	public String get_m_ETC3() {
		return m_ETC3;
	}

	public void set_m_BRANNM(String m_BRANNM) {
		this.m_BRANNM = m_BRANNM;
	}

	public String get_m_BRANNM() {
		return m_BRANNM;
	}

	public void set_m_SIGN(String m_SIGN) {
		this.m_SIGN = m_SIGN;
	}

	public String get_m_SIGN() {
		return m_SIGN;
	}

	public void set_m_ORDER_BIGO(String m_ORDER_BIGO) {
		this.m_ORDER_BIGO = m_ORDER_BIGO;
	}

	public String get_m_ORDER_BIGO() {
		return m_ORDER_BIGO;
	}

	/**
	 * The CUST accessors come in sets, unsuffixed then 1 then 2, each reading and writing just one
	 * field.
	 */
	public void set_m_CUST_COMPNM(String m_CUST_COMPNM) {
		this.m_CUST_COMPNM = m_CUST_COMPNM;
	}

	public String get_m_CUST_COMPNM() {
		return m_CUST_COMPNM;
	}

	public void set_m_CUST_PRS(String m_CUST_PRS) {
		this.m_CUST_PRS = m_CUST_PRS;
	}

	public String get_m_CUST_PRS() {
		return m_CUST_PRS;
	}

	public void set_m_CUST_DEPT(String m_CUST_DEPT) {
		this.m_CUST_DEPT = m_CUST_DEPT;
	}

	public String get_m_CUST_DEPT() {
		return m_CUST_DEPT;
	}

	public void set_m_CUST_TELNO(String m_CUST_TELNO) {
		this.m_CUST_TELNO = m_CUST_TELNO;
	}

	public String get_m_CUST_TELNO() {
		return m_CUST_TELNO;
	}

	public void set_m_CUST_HPNO(String m_CUST_HPNO) {
		this.m_CUST_HPNO = m_CUST_HPNO;
	}

	public String get_m_CUST_HPNO() {
		return m_CUST_HPNO;
	}

	public void set_m_CUST_COMPNM1(String m_CUST_COMPNM1) {
		this.m_CUST_COMPNM1 = m_CUST_COMPNM1;
	}

	public String get_m_CUST_COMPNM1() {
		return m_CUST_COMPNM1;
	}

	public void set_m_CUST_PRS1(String m_CUST_PRS1) {
		this.m_CUST_PRS1 = m_CUST_PRS1;
	}

	public String get_m_CUST_PRS1() {
		return m_CUST_PRS1;
	}

	public void set_m_CUST_DEPT1(String m_CUST_DEPT1) {
		this.m_CUST_DEPT1 = m_CUST_DEPT1;
	}

	public String get_m_CUST_DEPT1() {
		return m_CUST_DEPT1;
	}

	public void set_m_CUST_TELNO1(String m_CUST_TELNO1) {
		this.m_CUST_TELNO1 = m_CUST_TELNO1;
	}

	public String get_m_CUST_TELNO1() {
		return m_CUST_TELNO1;
	}

	public void set_m_CUST_HPNO1(String m_CUST_HPNO1) {
		this.m_CUST_HPNO1 = m_CUST_HPNO1;
	}

	public String get_m_CUST_HPNO1() {
		return m_CUST_HPNO1;
	}

	public void set_m_CUST_COMPNM2(String m_CUST_COMPNM2) {
		this.m_CUST_COMPNM2 = m_CUST_COMPNM2;
	}

	public String get_m_CUST_COMPNM2() {
		return m_CUST_COMPNM2;
	}

	public void set_m_CUST_PRS2(String m_CUST_PRS2) {
		this.m_CUST_PRS2 = m_CUST_PRS2;
	}

	public String get_m_CUST_PRS2() {
		return m_CUST_PRS2;
	}

	public void set_m_CUST_DEPT2(String m_CUST_DEPT2) {
		this.m_CUST_DEPT2 = m_CUST_DEPT2;
	}

	public String get_m_CUST_DEPT2() {
		return m_CUST_DEPT2;
	}

	public void set_m_CUST_TELNO2(String m_CUST_TELNO2) {
		this.m_CUST_TELNO2 = m_CUST_TELNO2;
	}

	public String get_m_CUST_TELNO2() {
		return m_CUST_TELNO2;
	}

	public void set_m_CUST_HPNO2(String m_CUST_HPNO2) {
		this.m_CUST_HPNO2 = m_CUST_HPNO2;
	}

	public String get_m_CUST_HPNO2() {
		return m_CUST_HPNO2;
	}

	public void set_m_CUST_YAKDO(String m_CUST_YAKDO) {
		this.m_CUST_YAKDO = m_CUST_YAKDO;
	}

	public String get_m_CUST_YAKDO() {
		return m_CUST_YAKDO;
	}

	public void set_m_CUST_YAKDO1(String m_CUST_YAKDO1) {
		this.m_CUST_YAKDO1 = m_CUST_YAKDO1;
	}

	public String get_m_CUST_YAKDO1() {
		return m_CUST_YAKDO1;
	}

	public void set_m_CUST_YAKDO2(String m_CUST_YAKDO2) {
		this.m_CUST_YAKDO2 = m_CUST_YAKDO2;
	}

	public String get_m_CUST_YAKDO2() {
		return m_CUST_YAKDO2;
	}

	/**
	 * Returns "" until set, because onCreate clears it.
	 */
	public void set_m_orderno(String m_orderno) {
		this.m_orderno = m_orderno;
	}

	public String get_m_orderno() {
		return m_orderno;
	}

	public void set_m_bran_telno(String m_bran_telno) {
		this.m_bran_telno = m_bran_telno;
	}

	public String get_m_bran_telno() {
		return m_bran_telno;
	}

	public void set_m_kisa_kdepno(String m_kisa_kdepno) {
		this.m_kisa_kdepno = m_kisa_kdepno;
	}

	public String get_m_kisa_kdepno() {
		return m_kisa_kdepno;
	}

	public void set_m_kisa_amt(String m_kisa_amt) {
		this.m_kisa_amt = m_kisa_amt;
	}

	public String get_m_kisa_amt() {
		return m_kisa_amt;
	}

	/**
	 * m_kisa_bsecond is the one field in this group whose get returns "0" before any set, since
	 * onCreate never assigns it.
	 */
	public void set_m_kisa_bsecond(String m_kisa_bsecond) {
		this.m_kisa_bsecond = m_kisa_bsecond;
	}

	public String get_m_kisa_bsecond() {
		return m_kisa_bsecond;
	}
	
	
	
	public void set_m_limit_amt(String m_limit_amt) {
		this.m_limit_amt = m_limit_amt;
	}

	public String get_m_limit_amt() {
		return m_limit_amt;
	}

	public void set_m_kisa_depnonm(String m_kisa_depnonm) {
		this.m_kisa_depnonm = m_kisa_depnonm;
	}

	public String get_m_kisa_depnonm() {
		return m_kisa_depnonm;
	}
	
	public void set_m_kisa_banknm(String m_kisa_banknm) {
		this.m_kisa_banknm = m_kisa_banknm;
	}

	public String get_m_kisa_banknm() {
		return m_kisa_banknm;
	}

	
	public void set_m_kisa_CALLCENTERCD(String m_kisa_CALLCENTERCD) {
		this.m_kisa_CALLCENTERCD = m_kisa_CALLCENTERCD;
	}

	public String get_m_kisa_CALLCENTERCD() {
		return m_kisa_CALLCENTERCD;
	}

	/**
	 * The BRAN_YAKDO and BRAN_BIGO getters return "" until set, as onCreate clears each.
	 */
	public void set_m_BRAN_YAKDO(String m_BRAN_YAKDO) {
		this.m_BRAN_YAKDO = m_BRAN_YAKDO;
	}

	public String get_m_BRAN_YAKDO() {
		return m_BRAN_YAKDO;
	}

	public void set_m_BRAN_YAKDO1(String m_BRAN_YAKDO1) {
		this.m_BRAN_YAKDO1 = m_BRAN_YAKDO1;
	}

	public String get_m_BRAN_YAKDO1() {
		return m_BRAN_YAKDO1;
	}

	public void set_m_BRAN_YAKDO2(String m_BRAN_YAKDO2) {
		this.m_BRAN_YAKDO2 = m_BRAN_YAKDO2;
	}

	public String get_m_BRAN_YAKDO2() {
		return m_BRAN_YAKDO2;
	}

	public void set_m_BRAN_BIGO(String m_BRAN_BIGO) {
		this.m_BRAN_BIGO = m_BRAN_BIGO;
	}

	public String get_m_BRAN_BIGO() {
		return m_BRAN_BIGO;
	}

	public void set_m_BRAN_BIGO1(String m_BRAN_BIGO1) {
		this.m_BRAN_BIGO1 = m_BRAN_BIGO1;
	}

	public String get_m_BRAN_BIGO1() {
		return m_BRAN_BIGO1;
	}		

	public void set_m_BRAN_BIGO2(String m_BRAN_BIGO2) {
		this.m_BRAN_BIGO2 = m_BRAN_BIGO2;
	}

	public String get_m_BRAN_BIGO2() {
		return m_BRAN_BIGO2;
	}
	
	
	
	/**
	 * Each of the ten KISA_ORDER accessors reaches only its own numbered field.
	 */
	public void set_m_KISA_ORDER1(String m_KISA_ORDER1) {
		this.m_KISA_ORDER1 = m_KISA_ORDER1;
	}

	public String get_m_KISA_ORDER1() {
		return m_KISA_ORDER1;
	}

	public void set_m_KISA_ORDER2(String m_KISA_ORDER2) {
		this.m_KISA_ORDER2 = m_KISA_ORDER2;
	}

	public String get_m_KISA_ORDER2() {
		return m_KISA_ORDER2;
	}

	public void set_m_KISA_ORDER3(String m_KISA_ORDER3) {
		this.m_KISA_ORDER3 = m_KISA_ORDER3;
	}

	public String get_m_KISA_ORDER3() {
		return m_KISA_ORDER3;
	}

	public void set_m_KISA_ORDER4(String m_KISA_ORDER4) {
		this.m_KISA_ORDER4 = m_KISA_ORDER4;
	}

	public String get_m_KISA_ORDER4() {
		return m_KISA_ORDER4;
	}

	public void set_m_KISA_ORDER5(String m_KISA_ORDER5) {
		this.m_KISA_ORDER5 = m_KISA_ORDER5;
	}

	public String get_m_KISA_ORDER5() {
		return m_KISA_ORDER5;
	}

	public void set_m_KISA_ORDER6(String m_KISA_ORDER6) {
		this.m_KISA_ORDER6 = m_KISA_ORDER6;
	}

	public String get_m_KISA_ORDER6() {
		return m_KISA_ORDER6;
	}		

	public void set_m_KISA_ORDER7(String m_KISA_ORDER7) {
		this.m_KISA_ORDER7 = m_KISA_ORDER7;
	}

	public String get_m_KISA_ORDER7() {
		return m_KISA_ORDER7;
	}
	
	public void set_m_KISA_ORDER8(String m_KISA_ORDER8) {
		this.m_KISA_ORDER8 = m_KISA_ORDER8;
	}

	public String get_m_KISA_ORDER8() {
		return m_KISA_ORDER8;
	}		

	public void set_m_KISA_ORDER9(String m_KISA_ORDER9) {
		this.m_KISA_ORDER9 = m_KISA_ORDER9;
	}

	public String get_m_KISA_ORDER9() {
		return m_KISA_ORDER9;
	}

	public void set_m_KISA_ORDER10(String m_KISA_ORDER10) {
		this.m_KISA_ORDER10 = m_KISA_ORDER10;
	}

	public String get_m_KISA_ORDER10() {
		return m_KISA_ORDER10;
	}
	
	
	
	public void set_m_KISA_CARGB(String m_KISA_CARGB) {
		this.m_KISA_CARGB = m_KISA_CARGB;
	}

	public String get_m_KISA_CARGB() {
		return m_KISA_CARGB;
	}
	
	public void set_m_KISA_ORDERYN(String m_KISA_ORDERYN) {
		this.m_KISA_ORDERYN = m_KISA_ORDERYN;
	}

	public String get_m_KISA_ORDERYN() {
		return m_KISA_ORDERYN;
	}
	
	/**
	 * From here on, the c_ accessors list the getter before the setter, the reverse of most pairs
	 * above; callers are not affected.
	 */
	public String get_c_seq() {
		return c_seq;
	}

	public void set_c_seq(String c_seq) {
		this.c_seq = c_seq;
	}

	public String get_c_ETC1() {
		return c_ETC1;
	}

	public void set_c_ETC1(String c_ETC1) {
		this.c_ETC1 = c_ETC1;
	}

	public String get_c_ETC2() {
		return c_ETC2;
	}

	public void set_c_ETC2(String c_ETC2) {
		this.c_ETC2 = c_ETC2;
	}

	public String get_c_ETC3() {
		return c_ETC3;
	}

	public void set_c_ETC3(String c_ETC3) {
		this.c_ETC3 = c_ETC3;
	}

	public String get_c_ETC4() {
		return c_ETC4;
	}

	public void set_c_ETC4(String c_ETC4) {
		this.c_ETC4 = c_ETC4;
	}

	public String get_c_CUST_ADDRDONGNM1() {
		return c_CUST_ADDRDONGNM1;
	}

	public void set_c_CUST_ADDRDONGNM1(String c_CUST_ADDRDONGNM1) {
		this.c_CUST_ADDRDONGNM1 = c_CUST_ADDRDONGNM1;
	}

	public String get_c_CUST_ADDRDONGNM2() {
		return c_CUST_ADDRDONGNM2;
	}

	public void set_c_CUST_ADDRDONGNM2(String c_CUST_ADDRDONGNM2) {
		this.c_CUST_ADDRDONGNM2 = c_CUST_ADDRDONGNM2;
	}

	public String get_c_order_totfee() {
		return c_order_totfee;
	}

	public void set_c_order_totfee(String c_order_totfee) {
		this.c_order_totfee = c_order_totfee;
	}

	/**
	 * Options 1 to 10 start as "" and are stored as given; a get before any set returns "".
	 */
	public String get_m_KEY_option1() {
		return m_KEY_option1;
	}

	public void set_m_KEY_option1(String m_KEY_option1) {
		this.m_KEY_option1 = m_KEY_option1;
	}

	public String get_m_KEY_option2() {
		return m_KEY_option2;
	}

	public void set_m_KEY_option2(String m_KEY_option2) {
		this.m_KEY_option2 = m_KEY_option2;
	}

	public String get_m_KEY_option3() {
		return m_KEY_option3;
	}

	public void set_m_KEY_option3(String m_KEY_option3) {
		this.m_KEY_option3 = m_KEY_option3;
	}

	public String get_m_KEY_option4() {
		return m_KEY_option4;
	}

	public void set_m_KEY_option4(String m_KEY_option4) {
		this.m_KEY_option4 = m_KEY_option4;
	}

	public String get_m_KEY_option5() {
		return m_KEY_option5;
	}

	public void set_m_KEY_option5(String m_KEY_option5) {
		this.m_KEY_option5 = m_KEY_option5;
	}

	public String get_m_KEY_option6() {
		return m_KEY_option6;
	}

	public void set_m_KEY_option6(String m_KEY_option6) {
		this.m_KEY_option6 = m_KEY_option6;
	}		

	public String get_m_KEY_option7() {
		return m_KEY_option7;
	}

	public void set_m_KEY_option7(String m_KEY_option7) {
		this.m_KEY_option7 = m_KEY_option7;
	}

	public String get_m_KEY_option8() {
		return m_KEY_option8;
	}

	public void set_m_KEY_option8(String m_KEY_option8) {
		this.m_KEY_option8 = m_KEY_option8;
	}		

	public String get_m_KEY_option9() {
		return m_KEY_option9;
	}

	public void set_m_KEY_option9(String m_KEY_option9) {
		this.m_KEY_option9 = m_KEY_option9;
	}

	public String get_m_KEY_option10() {
		return m_KEY_option10;
	}

	public void set_m_KEY_option10(String m_KEY_option10) {
		this.m_KEY_option10 = m_KEY_option10;
	}

	
	
	/**
	 * m_KEY_fontsize, m_KEY_fare, m_KEY_order and m_KEY_distance start as "". Their accessors
	 * store the string without converting it to a number.
	 */
	public String get_m_KEY_fontsize() {
		return m_KEY_fontsize;
	}

	public void set_m_KEY_fontsize(String m_KEY_fontsize) {
		this.m_KEY_fontsize = m_KEY_fontsize;
	}
	
	public String get_m_KEY_fare() {
		return m_KEY_fare;
	}

	public void set_m_KEY_fare(String m_KEY_fare) {
		this.m_KEY_fare = m_KEY_fare;
	}

	public String get_m_KEY_order() {
		return m_KEY_order;
	}

	public void set_m_KEY_order(String m_KEY_order) {
		this.m_KEY_order = m_KEY_order;
	}

	public String get_m_KEY_distance() {
		return m_KEY_distance;
	}

	public void set_m_KEY_distance(String m_KEY_distance) {
		this.m_KEY_distance = m_KEY_distance;
	}

	/**
	 * Returns "Y" until set, the only field that onCreate gives that value.
	 */
	public String get_vorder_gbn() {
		return vorder_gbn;
	}

	public void set_vorder_gbn(String vorder_gbn) {
		this.vorder_gbn = vorder_gbn;
	}	

	
	/**
	 * Each result-code getter returns "N" until its setter runs.
	 */
	public String get_m_kisa_resultcds1() {
		return m_kisa_resultcds1;
	}

	public void set_m_kisa_resultcds1(String m_kisa_resultcds1) {
		this.m_kisa_resultcds1 = m_kisa_resultcds1;
	}

	public String get_m_kisa_resultcds2() {
		return m_kisa_resultcds2;
	}

	public void set_m_kisa_resultcds2(String m_kisa_resultcds2) {
		this.m_kisa_resultcds2 = m_kisa_resultcds2;
	}

	public String get_m_kisa_resultcds3() {
		return m_kisa_resultcds3;
	}

	public void set_m_kisa_resultcds3(String m_kisa_resultcds3) {
		this.m_kisa_resultcds3 = m_kisa_resultcds3;
	}

	public String get_m_kisa_resultcds4() {
		return m_kisa_resultcds4;
	}

	public void set_m_kisa_resultcds4(String m_kisa_resultcds4) {
		this.m_kisa_resultcds4 = m_kisa_resultcds4;
	}

	public String get_m_kisa_resultcde1() {
		return m_kisa_resultcde1;
	}

	public void set_m_kisa_resultcde1(String m_kisa_resultcde1) {
		this.m_kisa_resultcde1 = m_kisa_resultcde1;
	}

	public String get_m_kisa_resultcde2() {
		return m_kisa_resultcde2;
	}

	public void set_m_kisa_resultcde2(String m_kisa_resultcde2) {
		this.m_kisa_resultcde2 = m_kisa_resultcde2;
	}

	public String get_m_kisa_resultcde3() {
		return m_kisa_resultcde3;
	}

	public void set_m_kisa_resultcde3(String m_kisa_resultcde3) {
		this.m_kisa_resultcde3 = m_kisa_resultcde3;
	}

	public String get_m_kisa_resultcde4() {
		return m_kisa_resultcde4;
	}

	public void set_m_kisa_resultcde4(String m_kisa_resultcde4) {
		this.m_kisa_resultcde4 = m_kisa_resultcde4;
	}

	
	/**
	 * The cdsnm getters, numbered 1 to 4, also start at "N" rather than "".
	 */
	public String get_m_kisa_resultcdsnm1() {
		return m_kisa_resultcdsnm1;
	}

	public void set_m_kisa_resultcdsnm1(String m_kisa_resultcdsnm1) {
		this.m_kisa_resultcdsnm1 = m_kisa_resultcdsnm1;
	}

	public String get_m_kisa_resultcdsnm2() {
		return m_kisa_resultcdsnm2;
	}

	public void set_m_kisa_resultcdsnm2(String m_kisa_resultcdsnm2) {
		this.m_kisa_resultcdsnm2 = m_kisa_resultcdsnm2;
	}

	public String get_m_kisa_resultcdsnm3() {
		return m_kisa_resultcdsnm3;
	}

	public void set_m_kisa_resultcdsnm3(String m_kisa_resultcdsnm3) {
		this.m_kisa_resultcdsnm3 = m_kisa_resultcdsnm3;
	}

	public String get_m_kisa_resultcdsnm4() {
		return m_kisa_resultcdsnm4;
	}

	public void set_m_kisa_resultcdsnm4(String m_kisa_resultcdsnm4) {
		this.m_kisa_resultcdsnm4 = m_kisa_resultcdsnm4;
	}
	
	/**
	 * The cdenm accessors mirror the cdsnm set, each with its own field and "N" start value.
	 */
	public String get_m_kisa_resultcdenm1() {
		return m_kisa_resultcdenm1;
	}

	public void set_m_kisa_resultcdenm1(String m_kisa_resultcdenm1) {
		this.m_kisa_resultcdenm1 = m_kisa_resultcdenm1;
	}

	public String get_m_kisa_resultcdenm2() {
		return m_kisa_resultcdenm2;
	}

	public void set_m_kisa_resultcdenm2(String m_kisa_resultcdenm2) {
		this.m_kisa_resultcdenm2 = m_kisa_resultcdenm2;
	}

	public String get_m_kisa_resultcdenm3() {
		return m_kisa_resultcdenm3;
	}

	public void set_m_kisa_resultcdenm3(String m_kisa_resultcdenm3) {
		this.m_kisa_resultcdenm3 = m_kisa_resultcdenm3;
	}

	public String get_m_kisa_resultcdenm4() {
		return m_kisa_resultcdenm4;
	}

	/**
	 * The last setter stores the value as given, like the rest.
	 */
	public void set_m_kisa_resultcdenm4(String m_kisa_resultcdenm4) {
		this.m_kisa_resultcdenm4 = m_kisa_resultcdenm4;
	}	
	
	
}
