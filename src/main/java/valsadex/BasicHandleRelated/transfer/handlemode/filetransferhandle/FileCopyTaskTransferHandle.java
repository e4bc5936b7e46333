/*
 * Adds nothing to CopyTaskTransferHandle; DownloadTaskTransferHandle inherits through it.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import valsadex.BasicHandleRelated.transfer.handlemode.CopyTaskTransferHandle;

public class FileCopyTaskTransferHandle extends CopyTaskTransferHandle {
}
