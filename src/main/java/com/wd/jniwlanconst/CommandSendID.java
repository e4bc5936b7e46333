/*
 * Gathers the integer codes the client shares: connection modes, server ports, a keep-alive
 * interval, device and WiFi status values, function result kinds, HTTP timeouts, and the command
 * IDs each request is tagged with. Every member is a public static final int with a constant
 * initializer, so the compiler copies each value into any class that reads it, and changing one
 * means recompiling those readers too. Command IDs are grouped by feature, and most groups keep to
 * their own hundreds range, so a number's range usually shows the feature area it serves.
 */
package com.wd.jniwlanconst;

/**
 * Declares no instance state, only static constants, so its values are read through the class
 * name.
 */
public class CommandSendID {
	
	/**
	 * The four modes are consecutive values 0 to 3 rather than bit flags: WAN's 3 equals LAN's 1
	 * OR MINIYUN's 2, so modes cannot be combined with OR and must be compared as whole values; 0
	 * is the only one with the CLOUD prefix.
	 */
	public final static int CONNECT_CLOUD_MODE_NULL =         0x00000000;   //空                                   
	public final static int CONNECT_DEVICE_MODE_LAN =         0x00000001;   //局域网连接                                    
	public final static int CONNECT_DEVICE_MODE_MINIYUN =     0x00000002;   //mini云传输                    
	public final static int CONNECT_DEVICE_MODE_WAN =0x00000003;   //广域网直连                           

	/**
	 * SERVER_PORT_MINIYUN carries the same MINIYUN suffix as the connection mode above, while
	 * SERVER_PORT_NONO holds 0.
	 */
	public final static int SERVER_PORT_NONO =            0;
	public final static int SERVER_PORT_MINIYUN =            9000;
	/**
	 * 0x00007530 is 7×4096 + 5×256 + 3×16 = 30000 in decimal, so the thirty-second note holds only
	 * when the value is read as milliseconds; read as seconds it would mean more than eight hours.
	 */
	public final static int DEVICE_KEEP_TIME =0x00007530;   //30秒
	
	/**
	 * Device status runs 0 to 2 and WiFi status continues at 3 and 4, so the two sets never share
	 * a value, and one int can hold either kind without confusion.
	 */
	public final static int DEVICE_STATUS_NONE =              0x00000000;                                     
	public final static int DEVICE_STATUS_ONLINE =            0x00000001;                                      
	public final static int DEVICE_STATUS_OFFLINE =           0x00000002;	
	
	public final static int WIFI_STATUS_ONLINE =             0x00000003;
	public final static int WIFI_STATUS_OFFLINE =            0x00000004;
	
	/**
	 * Result kinds start at 1, so an int left at its default 0 matches none of them; the four
	 * values are consecutive, so a check for 1 to 4 covers them all.
	 */
	public final static int FUNC_RECALL_TYPE_SUCCESS =        0x00000001;    //成功                                           
	public final static int FUNC_RECALL_TYPE_PROCESS =        0x00000002;    //进度                                              
	public final static int FUNC_RECALL_TYPE_ERRORCODE =      0x00000003;    //错误                                                
	public final static int FUNC_RECALL_TYPE_EXCEPTION =      0x00000004;    //异常   
	
	/**
	 * Both timeouts are bare counts with no unit in their type, and the second is one tenth of the
	 * first; the unit is set by whatever call receives them, so 30 passed where milliseconds are
	 * expected would mean thirty milliseconds.
	 */
	public final static int HTTP_CONNECT_TIMEOUT =           30;//http get 超时时间
	public final static int HTTP_CONNECT_TIMEOUT_FOURSECOND =           3;//http get 超时时间
	
	//通用
	public final static int COMMAND_SEND_COMMAN_CANCEL_TASK =                                       (0x0000 | (0x003C & 0x00FF)); //取消任务                                                                                
    
	//局域网登陆权限验证
    public final static int COMMAND_SEND_SECURITY_GET_USER_LOCK =                                       440; //获取本地用户锁定信息                                   
    /**
     * The general cancel-task ID above works out as 0x0000 | (0x003C & 0x00FF) = 0x3C = 60: the
     * mask keeps only the low byte, OR with zero changes nothing, and 60 is clear of every other
     * command ID here. The security IDs sit in the 400s but are not contiguous, with 404 and 410
     * well apart from 440 to 443, so a new ID in this range must be checked against all six.
     */
    public final static int COMMAND_SEND_SECURITY_SET_USER_LOCK =                                        441; //设置本地用户锁定信息                                   
    public final static int COMMAND_SEND_SECURITY_GET_GUESTDIR_LIST =                                442; //获取访客目录的权限                         
    public final static int COMMAND_SEND_SECURITY_CHK_USER_ONLY =                                        443; //检查是管理员还是普通用户                                         
    public final static int COMMAND_SEND_SECURITY_GET_UDIR_LIST =                                        410; //获取用户目录                                           
    public final static int COMMAND_SEND_SECURITY_ALTER_PWD =                                               404; //修改密码                                  

	//云存储
	public final static int COMMAND_SEND_CLOUD_LINK_STATE_GET =                         2801; //连接状态
	/**
	 * Cloud storage IDs run 2801 to 2810 with none skipped, one per line in numeric order, so the
	 * next free code in this block is 2811.
	 */
	public final static int COMMAND_SEND_CLOUD_USER_INFO_GET =                              2802; //获取用户信息
	public final static int COMMAND_SEND_CLOUD_DEVE_ACCOUNT_GET =                       2803; //开发者账号
	public final static int COMMAND_SEND_CLOUD_ACCESS_TOKEN_SET =         2804; //设置OAUTH
	public final static int COMMAND_SEND_CLOUD_LOGOUT_SET=                                    2805; //设置退出
	public final static int COMMAND_SEND_CLOUD_SYNC_STATE_SET=     2806; //同步文件夹
	public final static int COMMAND_SEND_CLOUD_SYNC_INFO_GET=              2807; //同步文件夹信息	
	public final static int COMMAND_SEND_CLOUD_PATH_INFO_GET=             2808; //获取路径信息
	public final static int COMMAND_SEND_CLOUD_DELETE_VIRTUAL_FILE=               2809; //删除虚拟文件
	public final static int COMMAND_SEND_CLOUD_RENAME_VIRTUAL_FILE=               2810; //重命名虚拟文件
	//网盘业务

	//dropbox
	public final static int COMMAND_SEND_DROPBOX_LINKINFO_GET =                                2501;
	/**
	 * Dropbox IDs run 2501 to 2509 with no gap; reads and writes are told apart only by the _GET
	 * or _SET suffix, not by any bit or range in the number itself.
	 */
	public final static int COMMAND_SEND_DROPBOX_USERINFO_GET =                                2502;
	public final static int COMMAND_SEND_DROPBOX_DEVEACCOUNT_GET =              2503;
	public final static int COMMAND_SEND_DROPBOX_ACCESSTOKEN_SET =               2504;
	public final static int COMMAND_SEND_DROPBOX_LOGOUT_SET =                              2505;
	public final static int COMMAND_SEND_DROPBOX_SYNC_SET =                                2506;                          
	public final static int COMMAND_SEND_DROPBOX_STATUS_GET =                          2507;
	public final static int COMMAND_SEND_DROPBOX_PATH_GET =                                  2508;
	public final static int COMMAND_SEND_DROPBOX_PROGRESS_GET =                          2509;
	//百度网盘 
	public final static int COMMAND_SEND_BAIDUPCS_LINKINFO_GET =                                2601;
	/**
	 * The largest group: 24 IDs from 2601 to 2624, none skipped and all listed in order, so each
	 * ID equals 2600 plus its position in the list.
	 */
	public final static int COMMAND_SEND_BAIDUPCS_DEVEACCOUNTINFO_GET =                                2602;
	public final static int COMMAND_SEND_BAIDUPCS_ACCESSTOKENINFO_SET =              2603;
	public final static int COMMAND_SEND_BAIDUPCS_ACCOUNTINFO_GET =               2604;
	public final static int COMMAND_SEND_BAIDUPCS_LOGOUT_SET =                2605;
	public final static int COMMAND_SEND_BAIDUPCS_SYNC_SET =                              2606;                          
	public final static int COMMAND_SEND_BAIDUPCS_PATH_GET =                                 2607;
	public final static int COMMAND_SEND_BAIDUPCS_STATUS_GET =                         2608;
	public final static int COMMAND_SEND_BAIDUPCS_TOKEN_GET =                                 2609;                          
	public final static int COMMAND_SEND_BAIDUPCS_DLPROG_GET =                         2610;
	public final static int COMMAND_SEND_BAIDUPCS_MAXSPEED_SET =                                 2611;
	public final static int COMMAND_SEND_BAIDUPCS_SYNCPROG_GET =                                 2612;
	public final static int COMMAND_SEND_BAIDUPCS_GETLIST_GET =                                 2613;
	public final static int COMMAND_SEND_BAIDUPCS_AllACT_SET =                                 2614;
	public final static int COMMAND_SEND_BAIDUPCS_PAUSE_SET =                                 2615;
	public final static int COMMAND_SEND_BAIDUPCS_DONELIST_GET =                                 2616;
	public final static int COMMAND_SEND_BAIDUPCS_OPERATION_SET =                                 2617;
	public final static int COMMAND_SEND_BAIDUPCS_RESET_SET =                                 2618;
	public final static int COMMAND_SEND_BAIDUPCS_DONEOPERATION_SET =                                 2619;
	public final static int COMMAND_SEND_BAIDUPCS_GETLIST2_GET =                                 2620;
	public final static int COMMAND_SEND_BAIDUPCS_MULTIDOWN_SET =                                 2621;
	public final static int COMMAND_SEND_BAIDUPCS_SHAREURL_SET =                                 2622;
	public final static int COMMAND_SEND_BAIDUPCS_LOGIN_SET =                                 2623;
	public final static int COMMAND_SEND_BAIDUPCS_VERIFY_SET =                                 2624;

	//IEO模块
	public final static int COMMAND_SEND_BAIDU_IEO_GET_POWER =                                                     2075; //IEO模块是否授权 
	/**
	 * State and task requests take 2701 to 2704 as two get-then-set pairs, state first and tasks
	 * second.
	 */
	public final static int COMMAND_SEND_BAIDU_IEO_GET_STATE =                                                     2701; //获取IEO状态
	public final static int COMMAND_SEND_BAIDU_IEO_SET_STATE =                                                     2702; //设置IEO状态
	public final static int COMMAND_SEND_BAIDU_IEO_GET_TASKLIST =                                                  2703; //获取IEO任务列表
	public final static int COMMAND_SEND_BAIDU_IEO_SET_TASK =                                                      2704; //设置IEO任务

	//服务配置
	public final static int COMMAND_SEND_SERVICE_GET_SMB_INFO =                                            505;//获取SMB被使用的端口号           
	/**
	 * Service IDs live in the 500s: the SMB pair at 505 and 506, the SD card group at 527 to 530,
	 * and the DLNA service pair further down at 518 and 519. All three must be checked before a
	 * new 5xx ID is chosen.
	 */
	public final static int COMMAND_SEND_SERVICE_SET_SMB_INFO =                                            506;//修改SMB端口号               
	public final static int COMMAND_SEND_SERVICE_SET_SD_INFO =                                             527;//设置SD卡服务信息
	public final static int COMMAND_SEND_SERVICE_GET_SD_INFO =                                             528;//获取SD卡服务信息
	public final static int COMMAND_SEND_SERVICE_SET_SDCOPY_STATUS =                                       529;//设置SD卡拷贝状态
	public final static int COMMAND_SEND_SERVICE_GET_SUPPORT =                                             530;//获取支持的服务

	//存储
	public final static int COMMAND_SEND_STORAGE_DISK_INFO_GET=                                               606; // 获取硬盘信息                                                            
	/**
	 * Storage IDs span 605 to 637 but are not listed in numeric order (606 before 605, 620 before
	 * 618), and 607, 608 and 611 to 617 are taken by no constant in this class.
	 */
	public final static int COMMAND_SEND_STORAGE_PART_OPT_ACCEPT=                                          605; // 确认分区的 插入2移除                                                                                
	public final static int COMMAND_SEND_STORAGE_GET_PART_INFO=                                            609; // 获取分区信息                                                 
	public final static int COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE=                                                 610; // 移除USB设备                           
	public final static int COMMAND_SEND_STORAGE_DISK_LISTEN_GET=                                         620; // 存储模块通知主程序                
	public final static int COMMAND_SEND_STORAGE_FILE_SIZEINFO_GET=                                        618; // 文件大小                                                          
	public final static int COMMAND_SEND_STORAGE_FILE_EXISTS_GET=                                    619; // 文件存在                             
	public final static int COMMAND_SEND_STORAGE_HIDE_FILE_SET=                                            621; // 文件夹隐藏                                                                                                                          
	public final static int COMMAND_SEND_STORAGE_RECURSIVE_MKDIR =                                  622; // 文件夹创建,包括不存在的子文件夹一起创建       
	public final static int COMMAND_SEND_STORAGE_FILETYPE_GET=                                          623; // 获取文件类型
	public final static int COMMAND_SEND_STORAGE_DIRFREESIZE_GET=                                       624; // 当前文件夹所在分区的剩余空间
	public final static int COMMAND_SEND_STORAGE_BRAND_DSKMONITOR_GET =                            625; // 默认分区的硬盘监视
	public final static int COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE_FORCE=                                  626;//移除usb设备强制
	public final static int COMMAND_SEND_STORAGE_SDISK_INFO_GET=                                                  627;//获取SD卡信息
	public final static int COMMAND_SEND_STORAGE_SET_SDBACKUP_ENABLE =                              628;//设置SD卡备份功能打开或者关闭默认打开
	public final static int COMMAND_SEND_STORAGE_GET_SDBACKUP_SCHDULE=                                   629;//上报SD卡备份的进度
	public final static int COMMAND_SEND_STORAGE_GET_BRAND_USBUP=                                                   630;//上报USB自动备份到默认的目录进度
	public final static int COMMAND_SEND_STORAGE_CHKDIR_RW_GET=                                             631;//检查目录读写权限
	/**
	 * Starting and stopping SD backup use two separate IDs, 632 and 633, while the adjacent 634
	 * and the earlier 629 both carry backup progress names.
	 */
	public final static int COMMAND_SEND_STORAGE_SET_SDBACKUP_BEGIN=                                      632;//开始备份SD卡信息
	public final static int COMMAND_SEND_STORAGE_SET_SDBACKUP_STOP=                                        633;//停止备份SD卡        
	public final static int COMMAND_SEND_STORAGE_SET_SDBACKUP_PROCESS=                                     634;      //SD卡备份的进度      
	public final static int COMMAND_SEND_STORAGE_SET_ENCRYPT_FILE=                                             635;      //文件加密
	public final static int COMMAND_SEND_STORAGE_BACKUP_WIFI_STATUS_GET=                              636;      //获取WiFi下SD卡备份状态        
	public final static int COMMAND_SEND_STORAGE_BACKUP_WIFI_STATUS_SET=                              637;      //设置WiFi下SD卡备份开启与关闭
	/**
	 * 2914 sits among the storage constants but falls inside the system battery codes; with it,
	 * 2910 to 2920 is filled without a gap across the two groups.
	 */
	public final static int COMMAND_SEND_STORAGE_GET_BATT_HISTORY_DATA =    2914;       // 获取电池历史数据                          

	//文件下载与上传
	public final static int COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST=                                       2101; //根据目录获取当前目录下的文件列表                                                                                
	/**
	 * File transfer IDs use 2101 and 2102 for listing and 2111 to 2127 for the rest, with 2122 and
	 * 2126 unused; a whole listing and a paged listing are two distinct IDs rather than one ID
	 * with a paging argument.
	 */
	public final static int COMMAND_SEND_WEBDAV_PORFIND_FILE_PAGE_LIST=2102; //根据目录获取当前目录下的文件列表 分页             
	public final static int COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE=                                          2111; //获取下载的文件地址                       
	public final static int COMMAND_SEND_WEBDAV_UPLOAD_FILE=                                               2112; //异步上传   
	public final static int COMMAND_SEND_WEBDAV_UPLOAD_FILE_STRAM=                                         2113; //流上传                
	public final static int COMMAND_SEND_WEBDAV_DELETE_FILE=                                                2114; //删除文件或者文件夹                        
	public final static int COMMAND_SEND_WEBDAV_MKCOL_FOLDER=                                          2115; //创建文件夹                    
	public final static int COMMAND_SEND_WEBDAV_MOVE_FILE=                                                  2116; //移动文件或者文件夹                      
	public final static int COMMAND_SEND_WEBDAV_COPY_FILE=                                                  2117; //复制文件或者文件夹                      
	public final static int COMMAND_SEND_WEBDAV_GET_RANGE_FILE=                                          2118; //文件大小范围取                    
	/**
	 * The range query at 2119 and the range upload at 2120 are adjacent IDs, next to the range
	 * download at 2118.
	 */
	public final static int COMMAND_SEND_WEBDAV_UPLOAD_RANGE_GET=                             2119; //获取断点续传的范围                                                                                
	public final static int COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE=                                   2120; //文件大小范围上传                    
	public final static int COMMAND_SEND_WEBDAV_COPY_FILE_SPEED=                                          2121; //文件传输速度                                        
	public final static int COMMAND_SEND_WEBDAV_CANCEL_TRANSPORT=                                        2123; //异步传输种止                                          
	/**
	 * Search is named as three separate IDs, a begin at 2124, an end at 2125 and a file search at
	 * 2127, rather than one request with a mode field.
	 */
	public final static int COMMAND_SEND_WEBDAV_BEGIN_SEARCH_FILE=                                  2124; //搜索开始                                          
	public final static int COMMAND_SEND_WEBDAV_END_SEARCH_FILE=                                         2125; //搜索结束                                          
	public final static int COMMAND_SEND_WEBDAV_GET_SEARCH_FILE=                                          2127; //文件搜索                  

	//DLNA文件浏览
	public final static int COMMAND_SEND_DLAN_GET_COMMON_FOLDER =                       2301; // 获取公共文件夹
	/**
	 * DLNA browse IDs run 2301 to 2308 with no gap, but the music favourites pair puts set (2306)
	 * before get (2307), the reverse of the user info pair, where get is 2304 and set is 2305.
	 */
	public final static int COMMAND_SEND_DLAN_GET_FILE_LIST =                                   2302; // 获取文件列表
	public final static int COMMAND_SEND_DLAN_SEARCH_FILE_LIST =                         2303; // 搜索文件列表
	public final static int COMMAND_SEND_DLAN_GET_USERINFO =                                    2304; // 获取用户信息
	public final static int COMMAND_SEND_DLAN_SET_USERINFO =                                     2305; // 设置用户信息
	public final static int COMMAND_SEND_DLAN_GET_MUSIC_FAV =                               2307; // 获取音乐收藏夹
	public final static int COMMAND_SEND_DLAN_SET_MUSIC_FAV =                                2306; // 设置音乐收藏夹
	public final static int COMMAND_SEND_DLAN_GET_ITEM_NUM =                                  2308; // 获取文件个数

	//DLNA服务
	public final static int COMMAND_SEND_SERVICE_GET_DLNA_INFO =   518;               //获取DLNA服务信息                              
	/**
	 * This DLNA service pair shares the 500s with the other service settings, apart from the DLNA
	 * browse codes in the 2300s.
	 */
	public final static int COMMAND_SEND_SERVICE_SET_DLNA_INFO =           519;       //设置DLNA服务信息        

	//系统配置
	public final static int COMMAND_SEND_SYSTEM_GET_DEV_INFO =              144;       // 获取设备信息                
	/**
	 * The lower system IDs form three runs, 131 to 134, 141 to 147 and 192 to 197, with nothing
	 * between them at 135 to 140 or 148 to 191.
	 */
	public final static int COMMAND_SEND_SYSTEM_SET_DEV_SETTING =                      143;       // 设置设备配置                    
	public final static int COMMAND_SEND_SYSTEM_GET_HOST_NAME =            141;       // 获取启用zeroconf名称                    
	public final static int COMMAND_SEND_SYSTEM_SET_HOST_NAME =          142;       // 设置启用zeroconf名称                  
	public final static int COMMAND_SEND_SYSTEM_GET_UPDATE_PROCESS =           145;       // 获取升级进度                   
	public final static int COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE =               146;       // 获取自动升级配置                       
	public final static int COMMAND_SEND_SYSTEM_SET_AUTO_UPDATE =        147;       // 设置自动升级配置                     
	public final static int COMMAND_SEND_SYSTEM_GET_TIME_ZONE =            132;       // 获取设备时区信息                    
	public final static int COMMAND_SEND_SYSTEM_SET_TIME_INFO =           133;       // 设置设备时间信息                   
	public final static int COMMAND_SEND_SYSTEM_GET_TIME_INFO =            131;       // 获取设备时间信息                    
	public final static int COMMAND_SEND_SYSTEM_GET_TIME_RUN=              134;       // 设备运行时间                   
	public final static int COMMAND_SEND_SYSTEM_GET_BATTERY_STATUS =       192;       // 获取自电池状态                  
	public final static int COMMAND_SEND_SYSTEM_P2P_LICENSE_GET =                  193;       // 获取P2P_TOKEN                       
	public final static int COMMAND_SEND_SYSTEM_P2P_SN_GET =                     194;       // 获取P2P_SN                      
	public final static int COMMAND_SEND_SYSTEM_DEVICE_POWEROFF =              195;       // 重启关机设备                   
	public final static int COMMAND_SEND_SYSTEM_SET_CKCRC_UPFIRM =   196;       // 更新固件检验CRC                     
	public final static int COMMAND_SEND_SYSTEM_GET_UPDATE_PARTINFO =     197;       // 升级系统开始之前的系统分区空间信息                               
	public final static int COMMAND_SEND_SYSTEM_GET_ELEC_VOLT =                 2910;       // 系统获取电池电压检测                 
	/**
	 * This pair is listed write before read, yet read holds the lower number, 2911, and write
	 * 2912, so order in the file does not follow the numbers.
	 */
	public final static int COMMAND_SEND_SYSTEM_SET_QUICK_SLOW_CHARGE =       2912;       // 写系统快充慢充                  
	public final static int COMMAND_SEND_SYSTEM_GET_QUICK_SLOW_CHARGE =        2911;       // 读系统快充慢充             
	public final static int COMMAND_SEND_SYSTEM_GET_DISCHARAGE_USB =          2913;       // 获取USB的电池电量                   
	public final static int COMMAND_SEND_SYSTEM_GET_BATT_CAPACITY =        2915;       // 获取电池容量                    
	public final static int COMMAND_SEND_SYSTEM_GET_BATT_FULL =            2916;       // 获取电池满电量                     
	public final static int COMMAND_SEND_SYSTEM_GET_DATA_GATHER =          2917;       // 数据收集                    
	public final static int COMMAND_SEND_SYSTEM_GET_REMOTE_REGISTER_INFO =  2918;       // 获取远程注册信息                   
	/**
	 * 2919 sets and 2920 reads the remote switch; 2920 is the highest command ID in this class.
	 */
	public final static int COMMAND_SEND_SYSTEM_SET_REMOTE_SWITCH =     2919;       // 设置设备GPRS 远程开关                    
	public final static int COMMAND_SEND_SYSTEM_GET_REMOTE_SWITCH =     2920;       // 获取设备GPRS 远程开关                

	//WIFI配置
    public final static int COMMAND_SEND_WIFINET_WIFI_MODE_GET=        2201;       // WIFI模式获取
    /**
     * WiFi IDs fill the 2200s, with 2201 to 2215 covering mode, addressing, channels, DHCP and
     * access points and 2210 left unused; WAN and link codes start again at 2221.
     */
    public final static int COMMAND_SEND_WIFINET_WIFI_MODE_SET=       2202;       // WIFI模式设置
    public final static int COMMAND_SEND_WIFINET_WIFI_INFO_GET=        2203;       // WIFI信息获取
    public final static int COMMAND_SEND_WIFINET_WIFI_INFO_SET=       2204;       // WIFI信息设置
    public final static int COMMAND_SEND_WIFINET_LAN_IP_GET=           2205;       // LAN口信息获取
    public final static int COMMAND_SEND_WIFINET_LAN_IP_SET =           2206;       // LAN口信息设置
    public final static int COMMAND_SEND_WIFINET_CHANNEL_LIST_GET =            2207;       // 频道列表      
    public final static int COMMAND_SEND_WIFINET_CHANNEL_REGION_GET =       2208;       // 频道域获取
    public final static int COMMAND_SEND_WIFINET_CHANNEL_REGION_SET =      2209;       // 频道域设置
    public final static int COMMAND_SEND_WIFINET_DHCP_INFO_GET =   2211;       // dhcp 属性获取
    public final static int COMMAND_SEND_WIFINET_DHCP_INFO_SET =   2212;       // dhcp 属性设置
    public final static int COMMAND_SEND_WIFINET_AP_LIST_GET =   2213;       // ap 列表获取
    public final static int COMMAND_SEND_WIFINET_AP_CUR_SET =   2214;       // ap等链接设置
    public final static int COMMAND_SEND_WIFINET_PWD_CLEAR_SET =   2215;       // 清除密码设置
    
    public final static int COMMAND_SEND_WIFINET_WIFI_WAN_GET =   2221;       //WIFI 广域连接获取
    /**
     * WAN codes 2221 to 2223 are followed by a jump to 2231 to 2239, and 2224 to 2230 are taken by
     * no constant; within 2231 to 2234 the file lists 3G before LED and restart, against their
     * numbers.
     */
    public final static int COMMAND_SEND_WIFINET_WIFI_WAN_SET =   2222;       //WIFI 广域连接设置
    public final static int COMMAND_SEND_WIFINET_WIFI_WAN_PPPOE_GET =   2223;       //WIFI 广域连接pppoe 获取
    public final static int COMMAND_SEND_WIFINET_WIFI_WAN_3G_GET =   2233;       //WIFI 广域连接3G 获取
    public final static int COMMAND_SEND_WIFINET_WIFI_WAN_3G_SET =   2234;       //WIFI 广域连接3G 设置
    public final static int COMMAND_SEND_WIFINET_LED_STATUS_GET =   2232;       //LED灯状态获取
    public final static int COMMAND_SEND_WIFINET_WIFI_DEV_RESTART=      2231;     //WIFI模块重启
    public final static int COMMAND_SEND_WIFINET_LINK_SSID_GET=      2235;     //WIFI 连接获取
    public final static int COMMAND_SEND_WIFINET_LINK_SSID_SET=      2236;     //WIFI 连接设置
    public final static int COMMAND_SEND_WIFINET_LINK_SSID_STATUS_GET=      2237;     //WIFI 连接状态获取   
    public final static int COMMAND_SEND_WIFINET_STA_INFO_GET=      2238;     //WIFI连接AP的INFO
    public final static int COMMAND_SEND_WIFINET_CONNECTED_INFO_GET=      2239;     //WIFI连接的INFO
    
    public final static int COMMAND_SEND_WIFINET_5GAP_LIST_GET =   2240;       // 5G AP 列表获取
    /**
     * The 5G list pair is get 2240 and set 2241, while the 5G info pair below is set 2244 and get
     * 2245, so the suffix, not odd or even, tells the direction.
     */
    public final static int COMMAND_SEND_WIFINET_5GAP_LIST_SET =  2241;       // 5G AP列表设置
    public final static int COMMAND_SEND_WIFINET_INTERNET_STATUS_SET =  2242;       // INTENER 状态设置
    public final static int COMMAND_SEND_WIFINET_INTERNET_STATUS_GET =   2243;       // INTENER 状态获取
    public final static int COMMAND_SEND_WIFINET_5G_WIFI_INFO_GET =   2245;       // 5G WIFI INFO 获取
    public final static int COMMAND_SEND_WIFINET_5G_WIFI_INFO_SET =   2244;       // 5G WIFI INFO 设置
    public final static int COMMAND_SEND_WIFINET_SSID_HOSTNAME_SET =   2246;       // SSID与主机名设置
    /**
     * 2247 is skipped between the SSID and hostname set at 2246 and this status read at 2248, and
     * 2249 to 2251 are skipped before the DNS codes at 2252.
     */
    public final static int COMMAND_SEND_WIFINET_WIFI_STATUS_GET = 2248;       // WIFI 状态获取
    
    public final static int COMMAND_SEND_WIFINET_WIFI_DNS_STATUS_GET = 2252;       // WIFI DNS状态获取
    public final static int COMMAND_SEND_WIFINET_WIFI_DNS_STATUS_SET = 2253;       // WIFI DNS状态设置
    public final static int COMMAND_SEND_WIFINET_WIFI_PWD_CLEAR_5G_SET = 2254;       // 5G WIFI 清除密码设置
    
	//网络
	public final static int COMMAND_SEND_NET_SET_P2PSRV_INFO =           306;       //设置P2P配置参数
	/**
	 * 306 and 307 are the only command IDs in the 300s.
	 */
	public final static int COMMAND_SEND_NET_GET_ZENVIVIO =                             307;       //扫描其它广播的pp

}
