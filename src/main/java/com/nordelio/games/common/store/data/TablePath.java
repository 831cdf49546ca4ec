/*
 * Central table of storage locations and separators used by the store tables. Each directory is
 * built by joining names under ROOT_PATH with SEPARATOR_PATH, and each file path adds a file name
 * to one of those directories. Several names carry %d or %s placeholders that callers fill in
 * before use, e.g. ControlAdsShowTable replaces the "%d" in ADS_FILE_NAME with a channel ID.
 * GAME_PATH and ADS_PATH resolve to the same folder, ROOT_PATH plus Const.GAME_NAME, so the ad
 * flag files sit beside the game tables.
 */
package com.nordelio.games.common.store.data;

import android.app.Activity;

import com.nordelio.games.res.Const;

public class TablePath {
    
    public static String SEPARATOR_ITEM_0 = ",";
    
    /**
     * Field separator inside one stored record; the tables write records such as "150;0" and read
     * the first field back with split(SEPARATOR_ITEM), which treats the value as a regular
     * expression.
     */
    public static String SEPARATOR_ITEM = ";";
    
    /**
     * Some paths end in this separator, as the download, image, promotion, service and temp
     * folders do, so a file name can be appended directly; for example, T_SERVICE_READ_PATH is
     * T_SERVICE_USE_PATH plus ServiceInfo.txt. Others, such as PERSONAL_PATH, GAME_PATH and
     * SHARE_PATH, omit it, so callers insert SEPARATOR_PATH themselves.
     */
    public static String SEPARATOR_PATH = "/";
    
    /**
     * Static fields initialize in declaration order, so a path must be declared after every field
     * it concatenates. Values are fixed at class initialization, so reassigning ROOT_PATH or a
     * separator later leaves every path already derived from it unchanged.
     */
    public static String ROOT_PATH = SEPARATOR_PATH+"Android"+SEPARATOR_PATH+"data"+SEPARATOR_PATH+"studio.example";
    
    /**
     * 玩家信息路径
     */
    public static String PERSONAL_PATH = ROOT_PATH+SEPARATOR_PATH+"personal";
    
    /**
     * 游戏信息路径
     */
    public static String GAME_PATH = ROOT_PATH+SEPARATOR_PATH+Const.GAME_NAME;
    
    /**
     * 共有存储
     */
    public static String SHARE_PATH = ROOT_PATH+SEPARATOR_PATH+"share";
    
    /**
     * 下载路径
     */
    public static String DOWNLOAD_PATH = ROOT_PATH+SEPARATOR_PATH+"download"+SEPARATOR_PATH;
    
    /**
     * 游戏表
     */
    public static String T_GAME_PATH = GAME_PATH+SEPARATOR_PATH+"TGame.txt";
    
    /**
     * 玩家账户表
     */
    public static String T_PER_ACC_PATH = PERSONAL_PATH+SEPARATOR_PATH+"TPersonalAccount.txt";
    
    /**
     * 玩家道具表
     */
    public static String T_PER_PAN_PATH = PERSONAL_PATH+SEPARATOR_PATH+"TPersonalPannier.txt";
    
    /**
     * 商品表
     */
    public static String T_PRODUCT_PATH = GAME_PATH+SEPARATOR_PATH+"TProduct.txt";
    
    /**
     * 商品折扣
     */
    public static String T_SALEOFF_PATH = GAME_PATH+SEPARATOR_PATH+"TSaleOff.txt";
    
    /**
     * 店铺表
     */
    public static String T_STORE_PATH = GAME_PATH+SEPARATOR_PATH+"TStore.txt";
    
    /**
     * 游戏信息文件名称
     */
    public static String INFO_GAME_NAME = "InfoGame.txt";
    
    /**
     * 游戏信息文件
     */
    public static String INFO_GAME_PATH = GAME_PATH+SEPARATOR_PATH+INFO_GAME_NAME;
    
    /**
     * 称号表
     */
    public static String HONOR_GAME_PATH = GAME_PATH+SEPARATOR_PATH+"Thonor.txt";
    
    /**
     * 称号记录表
     */
    public static String HONOR_RECORD_PATH = GAME_PATH+SEPARATOR_PATH+"ThonorRecord.txt";
    
    /**
     * 图片
     */
    public static String PIC_PATH = GAME_PATH+SEPARATOR_PATH+"image"+SEPARATOR_PATH;
    
    /**
     * 图片名
     */
    public static String PIC_FILE = "f2f_image_%d.png";
    /**
     * 安装信息表
     */
    public static String T_GAME_GAME_INSTALL_PATH = PERSONAL_PATH+SEPARATOR_PATH+"TInstallInfo.txt";
    
    /**
     * title使用表
     */
    public static String T_PROMOTION_USE_PATH = ROOT_PATH+SEPARATOR_PATH+"promotion_use"+SEPARATOR_PATH;
    
    /**
     * icon使用地址
     */
    public static String T_PROMOTION_ICON_PATH = T_PROMOTION_USE_PATH+"icon"+SEPARATOR_PATH;
    
    /**
     * title临时表
     */
    public static String T_PROMOTION_TEMP_PATH = ROOT_PATH+SEPARATOR_PATH+"promotion_tmp"+SEPARATOR_PATH;
    
    /**
     * 图标名称格式
     */
    public static String T_ICON_NAME_FORMAT = "%s_icon.png";
    
    /**
     * 系统信息文件名Format
     */
    public static String T_PROMOTION_XML = "%s_%s_promotion.xml";
    
    /**
     * 分享图存储路径
     */
    public static String T_SHARE_PATH = ROOT_PATH + SEPARATOR_PATH + "share_tmp" + SEPARATOR_PATH;
    
    /**
     * 分享图文件名称
     */
    public static String T_SHARE_FILE_NAME = "share.png";
    
    /**
     * 安装游戏
     */
    public static String T_INSTALL_GAME_PATH = PERSONAL_PATH+SEPARATOR_PATH+"TInstallGames.txt";
    
    /**
     * moregame使用表
     */
    public static String T_MORE_GAME_USE_PATH = ROOT_PATH+SEPARATOR_PATH+"moregame_use"+SEPARATOR_PATH;
    
    /**
     * moregame缓存表
     */
    public static String T_MORE_GAME_TEMP_PATH = ROOT_PATH+SEPARATOR_PATH+"moregame_temp"+SEPARATOR_PATH;
    
    /**
     * moregame apk缓存表
     */
    public static String T_MORE_GAME_APK_TEMP_PATH = ROOT_PATH+SEPARATOR_PATH+"moregame_apk_temp"+SEPARATOR_PATH;
    
    /**
     * moregame apk使用表
     */
    public static String T_MORE_GAME_APK_USE_PATH = ROOT_PATH+SEPARATOR_PATH+"moregame_apk_use"+SEPARATOR_PATH;
    
    /**
     * 更多游戏
     */
    public static String T_INSTALL_MORE_GAME_PATH = PERSONAL_PATH+SEPARATOR_PATH+"MoreGames.txt";
    
    /**
     * 广告是否显示设定档案储存地址
     */
    public static String ADS_PATH = ROOT_PATH+SEPARATOR_PATH+Const.GAME_NAME;
    
    /**
     * 广告是否显示设定档案名称
     */
    public static String ADS_FILE_NAME = "%d_showads.txt";
    
    /**
     * service缓存表
     */
    public static String T_SERVICE_TEMP_PATH = ROOT_PATH+SEPARATOR_PATH+"service_temp"+SEPARATOR_PATH;
    
    /**
     * service使用表
     */
    public static String T_SERVICE_USE_PATH = ROOT_PATH+SEPARATOR_PATH+"service_use"+SEPARATOR_PATH;
    
    /**
     * 系统信息文件名Format
     */
    public static String T_SERVICE_XML = "%d_%s_service.xml";
    
    /**
     * 系统参数文档名称
     */
    public static String T_SERVICE_READ_PATH = T_SERVICE_USE_PATH + "ServiceInfo.txt";
    
    /**
     * 文件资源路径
     */
    public static String APK_DOWNLOAD_TEMP_PATH = ROOT_PATH + SEPARATOR_PATH
        + "download_temp" + SEPARATOR_PATH;
    
    /**
     * Apk sd 缓存地址
     */
    public static String APK_DOWNLOAD_USE_PATH = ROOT_PATH + SEPARATOR_PATH
        + "download_use" + SEPARATOR_PATH;
    
    /**
     * 系统日志文件路径
     */
    public static String T_LOG_PATH = ROOT_PATH + SEPARATOR_PATH
        + "f2f_log" + SEPARATOR_PATH;

    public static void initialize(Activity context){
    }
}
