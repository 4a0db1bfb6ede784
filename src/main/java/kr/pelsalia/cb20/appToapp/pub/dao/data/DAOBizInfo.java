/*
 * Immutable record of a VAN type, a business number and a tid (catId); DAOReqCardPayCancel passes
 * one to its base class along with its price and approval data.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.data;

import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOVanType;

public class DAOBizInfo {
    private DAOVanType vanType;
    private String bizNum;          //사업자번호
    private String tid;             //catId


    public DAOBizInfo(DAOVanType vanType,String bizNum,String tid){
        this.vanType = vanType;
        this.bizNum = bizNum;
        this.tid = tid;
    }

    public DAOVanType getVanType(){return vanType;}
    public String getBizNum(){return bizNum;}
    public String getTid(){return tid;}

}
