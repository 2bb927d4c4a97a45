/*
 * Holds five text values describing a doctor, each stored and returned unchanged by its own getter
 * and setter. There are no checks or conversions, so any field reads as null until its setter
 * runs. Because it implements Serializable, an instance can be written out as a whole with
 * standard Java serialization.
 */
package com.priralor.hospital.sp.activity.personal.info;

import java.io.Serializable;

public class DoctorUserInfo implements Serializable {

    private String strDoctorId;
    private String strDoctorName;
    private String strDoctorImage;
    private String strDoctorIntroduce;
    /**
     * Kept as text like the other fields; nothing here parses it into a number.
     */
    private String strDoctorStar;

    public String getStrDoctorIntroduce() {
        return strDoctorIntroduce;
    }

    public void setStrDoctorIntroduce(String strDoctorIntroduce) {
        this.strDoctorIntroduce = strDoctorIntroduce;
    }

    public String getStrDoctorImage() {
        return strDoctorImage;
    }

    public void setStrDoctorImage(String strDoctorImage) {
        this.strDoctorImage = strDoctorImage;
    }

    public String getStrDoctorName() {
        return strDoctorName;
    }

    public void setStrDoctorName(String strDoctorName) {
        this.strDoctorName = strDoctorName;
    }

    public String getStrDoctorId() {
        return strDoctorId;
    }

    public void setStrDoctorId(String strDoctorId) {
        this.strDoctorId = strDoctorId;
    }

    public String getStrDoctorStar() {
        return strDoctorStar;
    }

    public void setStrDoctorStar(String strDoctorStar) {
        this.strDoctorStar = strDoctorStar;
    }
}
