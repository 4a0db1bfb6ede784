package kr.pelsalia.cb20.appToapp.pub.dao.data;

/**
 * Login credentials of the payment app, stored as given.
 */
public class DAOLoginInfo {
    private String id;
    private String pw;

    public DAOLoginInfo(String id,String pw){
        // Stored and returned as given; nothing here checks or hides them.
        this.id = id;
        this.pw = pw;
    }

    public String getId(){return id;}
    public String getPw(){return pw;}
}
