/*
 * Collects the server endpoints as constants, each made by appending a path name to one shared
 * host. Requests pass these strings to HH.init, so changing the host moves every endpoint at once.
 */
package com.selvobex.http;

/**
 * 接口地址：都在HOST下，HOST取系统属性selvobex.api
 */
public class Address {
    /**
     * Read once when the class loads, from the system property selvobex.api, with a built-in
     * default when it is unset; it must end in a slash, since each path is appended with no
     * separator. Setting the property after first use has no effect.
     */
    public static final String HOST = System.getProperty("selvobex.api", "http://localhost:8089/");

    /**
     * Plain concatenation, e.g. a host ending in / plus jintikuapppraise.
     */
    public static final String JINTIKUAPPPRAISE = HOST + "jintikuapppraise";
    public static final String INDEXJINTIKULOGINMESSAGE = HOST + "indexjintikuloginmessage";
    public static final String JINTIKUSCREENINFO = HOST + "jintikuscreeninfo";
    public static final String RECEIVEVIP = HOST + "receivevip";
    public static final String UPDATEANDROID = HOST + "updateandroid";
    public static final String GETJINTIKUPROFESSION = HOST + "getjintikuprofession";
    public static final String BINDPROFESSION = HOST + "bindprofession";
    public static final String GETJINTIKUSUBJECT = HOST + "getjintikusubject";
    public static final String GETJINTIKUINDEX = HOST + "getjintikuindex";
    public static final String NEWTIKUBOUTIQUETEST = HOST + "newtikuboutiquetest";
    public static final String NEWSENDSMS = HOST + "newsendsms";
    public static final String SENDCODEHUMANMACHINELOGIN = HOST + "sendcodehumanmachinelogin";
    public static final String PASSWORDLOGIN = HOST + "passwordlogin";
    public static final String CHANGEPASSWORDVERIFICATION = HOST + "changepasswordverification";
    public static final String CLICKLOGINMOBILEQUERY = HOST + "clickloginmobilequery";
    public static final String SHOWMYORDERSFORAPP = HOST + "showmyordersforapp";
    public static final String CANCELORDER = HOST + "cancelorder";
    public static final String SETUPPASSWORD = HOST + "setuppassword";
    public static final String TIKUPOINTS = HOST + "tikupoints";
    public static final String TIKUANALYSIS = HOST + "tikuanalysis";
    public static final String SIMULATEEXAM = HOST + "simulateexam";
}
