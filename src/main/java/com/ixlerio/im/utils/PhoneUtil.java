/*
 * Wraps libphonenumber to turn phone number strings into a Chinese location-and-carrier label, a
 * location alone, or a validity flag. Numbers are read against a default region, and the three
 * library singletons are static state shared by every call.
 */
package com.ixlerio.im.utils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.util.Locale;

public class PhoneUtil {

    private static PhoneNumberUtil phoneNumberUtil= PhoneNumberUtil.getInstance();
    private static PhoneNumberToCarrierMapper carrierMapper= PhoneNumberToCarrierMapper.getInstance();
    private static PhoneNumberOfflineGeocoder geocoder=PhoneNumberOfflineGeocoder.getInstance();
    /**
     * This is passed to parse as the default region, not as a language, so numbers without a
     * leading + are read as Chinese numbers.
     */
    private static String LANGUAGE="CN";

    //电话-运营商
    public static String GetCarrier(String NumberString) throws NumberParseException{
        String carrierinfo = "";
        //判断中国电话号码
        Phonenumber.PhoneNumber myphoneNumber = new Phonenumber.PhoneNumber();
        //解析电话号码，结果在myphoneNumber对象
         myphoneNumber =  phoneNumberUtil.parse(NumberString, LANGUAGE);

        String carrierName = carrierMapper.getNameForNumber(myphoneNumber, Locale.ENGLISH);

        //这里是具体的地址名称，以中文为例
        carrierinfo+=geocoder.getDescriptionForNumber(myphoneNumber, Locale.CHINESE);
        // The English carrier name serves only to pick a Chinese suffix here; any other name adds
        // nothing, leaving just the location.
        switch (carrierName){
            case "China Mobile":
                carrierinfo += "移动";
            break;
            case "China Unicom":
                carrierinfo += "联通";
                break;
            case "China Telecom":
                carrierinfo += "电信";
                break;
            default:
                break;
        }
        return carrierinfo;
    }
    public static String getGeo(String phoneNumber){
        Phonenumber.PhoneNumber myPhoneNumber=null;
        try {
            myPhoneNumber =phoneNumberUtil.parse(phoneNumber,LANGUAGE);
        } catch (NumberParseException e) {
            e.printStackTrace();
            // A parse failure prints the trace and returns an empty string, whereas GetCarrier
            // lets NumberParseException reach its caller.
            return "";
        }
        String location=geocoder.getDescriptionForNumber(myPhoneNumber,Locale.CHINA);
        return location;
    }
    /**
     * Unlike the other methods, this one takes its region from the caller, and an unparsable
     * string yields false rather than an exception.
     */
    public static boolean isPhoneNumberValid(String str,String defaultRegion)
    {
        System.out.getClass();
        //获取PhoneNumberUtil的实例
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try
        {
            //解析电话号码
            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(str, defaultRegion);
            boolean validNumber;

            //判断给定的数字是否为给定地区的有效电话号码
            validNumber = phoneNumberUtil.isValidNumber(phoneNumber);

            return validNumber;
        }
        catch (NumberParseException e)
        {
            return false;
        }
    }
}
