/*
 * Immutable set of four long amounts: original, VAT, service charge and total. The constructor
 * stores them as given and never checks that the total equals the sum of the others, so callers
 * must pass a consistent total.
 */
package kr.pelsalia.cb20.appToapp.pub.dao.data;

public class DAOPriceInfo {
    private long   originalValue;
    private long   vatValue;
    private long   serviceValue;
    private long   totalValue;

    public DAOPriceInfo(long originalValue,long vatValue,long serviceValue,long totalValue){
        this.originalValue = originalValue;
        this.vatValue = vatValue;
        this.serviceValue = serviceValue;
        this.totalValue = totalValue;
    }

    public long getOriginalValue(){return originalValue;}
    public long getVatValue(){return vatValue;}
    public long getServiceValue(){return serviceValue;}
    public long getTotalValue(){return totalValue;}

}
