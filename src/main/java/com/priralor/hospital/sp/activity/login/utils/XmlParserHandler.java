/*
 * SAX handler that turns nested province, city and district elements into a ProvinceInfo tree.
 * Each start tag creates a fresh model, and each end tag attaches the current model to the one a
 * level above. The three model fields therefore act as a cursor shared between the two callbacks.
 * After parsing ends, getDataList holds the provinces in document order.
 */
package com.priralor.hospital.sp.activity.login.utils;

import com.priralor.hospital.sp.activity.login.info.CityInfo;
import com.priralor.hospital.sp.activity.login.info.DistrictInfo;
import com.priralor.hospital.sp.activity.login.info.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析xml格式代码库
 */
public class XmlParserHandler extends DefaultHandler {

    /**
     * 省份集合
     * */
    private List<ProvinceInfo> provinceList = new ArrayList<>();

    /**
     * 省份实体类
     * */
    ProvinceInfo provinceModel = new ProvinceInfo();

    /**
     * 城市实体
     * */
    CityInfo cityModel = new CityInfo();

    /**
     * 地方实体
     * */
    DistrictInfo districtModel = new DistrictInfo();

    /**
     * 返回数据源
     * */
    public List<ProvinceInfo> getDataList() {
        // Returns the live list that endElement fills, so it is complete only after parsing ends.
        return provinceList;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {

    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void endElement(String uri, String localName, String qName)  throws SAXException {

        // A district end tag adds to whichever city started last, so a district must sit inside a
        // city; two districts in one city give that city a list of two.
        if (qName.equals("district")) {
            cityModel.getmDistrictList().add(districtModel);
        } else if (qName.equals("city")) {
            provinceModel.getmCityList().add(cityModel);
        } else if (qName.equals("province")) {
            provinceList.add(provinceModel);
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        if (qName.equals("province")) {
            provinceModel = new ProvinceInfo();
            // Attributes are read by position, not by name: the first is the name and the second
            // the id.
            provinceModel.setmStrProvinceName(attributes.getValue(0));
            provinceModel.setmStrProvinceId(attributes.getValue(1));
            provinceModel.setmCityList(new ArrayList<CityInfo>());
        } else if (qName.equals("city")) {
            cityModel = new CityInfo();
            cityModel.setmStrCityName(attributes.getValue(0));
            cityModel.setmStrCityId(attributes.getValue(1));
            cityModel.setmDistrictList(new ArrayList<DistrictInfo>());
        } else if (qName.equals("district")) {
            districtModel = new DistrictInfo();
            districtModel.setmStrDistrictName(attributes.getValue(0));
            districtModel.setmStrDistrictId(attributes.getValue(1));
        }
    }
}
