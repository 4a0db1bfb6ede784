/*
 * Immutable holder for a payment approval: the approval number, the approval date-time and the
 * approval number of the original transaction, all kept as strings exactly as passed.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.data;

public class DAOApprovalInfo {
    private String approvalNum;     //승인번호
    private String approvalDate;    //승인일시
    private String approvalNumOrg;  //원거래 승인번호

    public DAOApprovalInfo(String approvalNum,String approvalDate,String approvalNumOrg){
        this.approvalNum = approvalNum;
        this.approvalDate = approvalDate;
        this.approvalNumOrg = approvalNumOrg; //원거래 승인번호
    }

    public String getApprovalNum(){return approvalNum;}
    public String getApprovalDate(){return approvalDate;}
    public String getApprovalNumOrg(){return approvalNumOrg;}
}
