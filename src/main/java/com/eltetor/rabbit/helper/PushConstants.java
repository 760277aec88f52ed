package com.eltetor.rabbit.helper;

/**
 * Umeng推送常量集合
 */

public class PushConstants {

    /**
     * 渠道
     */
    public static final String CHANNEL = "Umeng";
    /**
     * 消息加密密钥
     */
    public final static String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    /**
     * Umeng AppKey
     */
    public final static String APP_KEY = "YOUR_UMENG_APP_KEY";
    /**
     * Umeng AppMasterSecret
     */
    public final static String APP_MASTER_SECRET = "YOUR_UMENG_APP_MASTER_SECRET";
    /**
     * 魅族 MEIZU_ID
     */
    public final static String MEI_ZU_ID = "YOUR_MEIZU_APP_ID";
    /**
     * 魅族 MEIZU_KEY
     */
    public final static String MEI_ZU_KEY = "YOUR_MEIZU_APP_KEY";
    /**
     * 小米ID
     */
    public final static String MI_ID = "YOUR_MI_APP_ID";
    /**
     * 小米KEY
     */
    public final static String MI_KEY = "YOUR_MI_APP_KEY";
    /**
     * OPPO_KEY
     */
    public final static String OPPO_KEY = "YOUR_OPPO_APP_KEY";
    /**
     * OPPO_SECRET
     */
    public final static String OPPO_SECRET = "YOUR_OPPO_APP_SECRET";

}
