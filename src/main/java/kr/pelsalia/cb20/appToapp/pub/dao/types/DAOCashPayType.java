package kr.pelsalia.cb20.appToapp.pub.dao.types;

/**
 * 현금영수증종류 of a cash result; Gson fills it from the result's name, nothing here names one.
 */
public enum DAOCashPayType {
}
