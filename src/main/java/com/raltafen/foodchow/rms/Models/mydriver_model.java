package com.raltafen.foodchow.rms.Models;

/**
 * One driver row of the driver lists, filled field by field from GetAllFoodDriverDetails_WD.
 * dimg stays null when the driver has no image.
 */
public class mydriver_model {
    private String dname, flastname, demailid, driver_id, dimg, dphonenum, dstatus;

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public void setFlastname(String flastname) {
        this.flastname = flastname;
    }

    public String getDemailid() {
        return demailid;
    }

    public void setDemailid(String demailid) {
        this.demailid = demailid;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDimg() {
        return dimg;
    }

    public void setDimg(String dimg) {
        this.dimg = dimg;
    }

    public String getDphonenum() {
        return dphonenum;
    }

    public void setDphonenum(String dphonenum) {
        this.dphonenum = dphonenum;
    }

    /**
     * "1" for an active driver.
     */
    public String getDstatus() {
        return dstatus;
    }

    public void setDstatus(String dstatus) {
        this.dstatus = dstatus;
    }
}
