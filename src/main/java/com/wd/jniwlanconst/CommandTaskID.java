/*
 * Integer codes shared by the code that starts and dispatches command tasks. They cover file-list
 * depth values, task identifiers, purpose tags for thumbnail download, update and PROFIND steps,
 * disk-info and upgrade queries, and a Dropbox group in the 2100 range. The class holds only
 * constants, with no state and no required call order.
 */
package com.wd.jniwlanconst;

public class CommandTaskID {
    
    public static final int GET_FILE_LIST_DEPTH_SELF 	= 0;
    public static final int GET_FILE_LIST_DEPTH_CHILD 	= 1;
    /**
     * Aliases the SELF depth, so it equals 0 and a receiver cannot tell it apart from
     * GET_FILE_LIST_DEPTH_SELF.
     */
    public static final int GET_FILE_LIST_DEPTH_CURFILE = GET_FILE_LIST_DEPTH_SELF;
    
    /**
     * Task ids are neither contiguous nor declared in numeric order: 13 is not assigned here, MOVE
     * (15) comes after CANCEL (17) and CANCEL_TR (18), and the thumbnail task sits apart at 101.
     */
    public static final int COMMAND_TASK_DOTHUMB_ID         = 101;
    public static final int COMMAND_TASK_RANGE_ID           = 7;
    public static final int COMMAND_TASK_DOWNLOAD_ID        = 8;
    public static final int COMMAND_TASK_UPLOAD_ID          = 9;
    public static final int COMMAND_TASK_COPY_ID            = 10;
    public static final int COMMAND_TASK_PROP_ID            = 11;
    public static final int COMMAND_TASK_UPLOAD_RANGE       = 12;
    public static final int COMMAND_TASK_COPY_SPEED         = 14;
    public static final int COMMAND_TASK_DOWNLOAD_RANGE_ID  = 16;
    public static final int COMMAND_TASK_CANCEL_ID  = 17;
    public static final int COMMAND_TASK_CANCEL_TR_ID  = 18;
    public static final int COMMAND_TASK_MOVE_ID  = 15;
    
    

    /**
     * Purpose tags are grouped by decade: 1010s for downloads, 1020s for updates, 1030s for
     * PROFIND steps. The tens digit of a tag tells which group it belongs to.
     */
    public static final int DOWNLOAD_FILE_FOR_THUMB_TEST = 1010;
    public static final int DOWNLOAD_FILE_FOR_FILE  = 1011;
    public static final int DOWNLOAD_FILE_FOR_THUMB = 1012;
    public static final int DOWNLOAD_FILE_FOR_DEFAULT_THUMB_TEST = 1013;
    
    public static final int UPDATE_FILE_FOR_THUMB               = 1020;     
    public static final int UPDATE_FILE_FOR_DEFAULT_THUMB       = 1021;
    public static final int UPDATE_FILE_FOR_HD_THUMB            = 1022;
    public static final int UPDATE_FILE_FOR_THUMB_VERSION_FILE  = 1023;
    
    
    public static final int PROFIND_FILE_FOR_THUMB_FILE_TEST    = 1030;
    public static final int PROFIND_FILE_FOR_THUMB_VERSION_TEST = 1031;
    public static final int PROFIND_FILE_FOR_THUMB_FOLDER_DELETE = 1032;
   
    public static final int PROFIND_FILE_FOR_THUMB_FOLDER_CREATE = 1033;
    
    
    public static final int COMMAND_TASK_GETDISKINFO = 111;
    public static final int COMMAND_TASK_GETAUTOUPGRED = 112;
    
    /**
     * Has the same value, 12, as COMMAND_TASK_UPLOAD_RANGE. A switch over task ids cannot hold a
     * case for both, and a received 12 matches either name.
     */
    public static final int COMMAND_TASK_UPLOAD_RANGE_GET = 12;

     
    //DROPBOX command id
    public static final int COMMAND_TASK_DROPBOX_LINKINFO_GET = 2101;
    public static final int COMMAND_TASK_DROPBOX_USERINFO_GET = 2102;
    public static final int COMMAND_TASK_DROPBOX_DEVEACCOUNT_GET = 2103;
    public static final int COMMAND_TASK_DROPBOX_ACCESSTOKEN_SET = 2104;
    public static final int COMMAND_TASK_DROPBOX_LOGOUT_SET = 2105;
    public static final int COMMAND_TASK_DROPBOX_SYNC_SET = 2106;
    public static final int COMMAND_TASK_DROPBOX_UPLOAD_STATUS = 2107;

    
    }
