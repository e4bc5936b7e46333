package com.renvenix.logmanage;

/**
 * The log manager under this package's name: the same writer, mode flags and LOG_SWITCH as
 * valsadex.BasicHandleRelated.logmanage.LogManagerWD.
 */
public class LogManagerWD extends valsadex.BasicHandleRelated.logmanage.LogManagerWD {
}
