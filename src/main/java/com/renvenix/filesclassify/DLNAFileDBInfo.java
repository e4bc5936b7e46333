/*
 * Classifies a file by its extension into a numeric type mark and a coarser DLNA media category,
 * and stores its name, path, size and formatted modification time in public fields.
 * initWithFileInfo copies values from a FileInfo and takes the upper-cased text after the last dot
 * as the type. It then asks getFileTypeMark for the mark and folds it into dlnaType: 1 music, 2
 * video, 3 picture, 4 document-like. getFileTypeMark tests the extension against fixed lists and
 * the dash-separated format strings through isExist. The nested enum supplies the integer codes
 * that both methods compare.
 */
package com.renvenix.filesclassify;

import com.renvenix.bean.FileInfo;
import com.renvenix.utils.UtilTools;

import java.util.Date;

public class DLNAFileDBInfo {
	
	public String fileName;
	public String fileType;
	public String filePath;
	public long fileSize;
	public String fileTime;
	/**
	 * Category code: 1 music, 2 video, 3 picture, 4 document. Only initWithFileInfo sets it, and
	 * any other mark leaves it unchanged, so a new object keeps 0.
	 */
	public int dlnaType;
	
	/**
	 * Dash-separated extension lists read by isExist. Entries must be upper case because matching
	 * is exact.
	 */
	private final String SupportVideoFormat = "3G2-3GP-ASF-AVI-DIVX-FLV-M4V-MKV-MOV-MP4-MPG-M2TS-RM-RMVB-SWF-TS-TP-VOB-WEBM-WMV";
	private final String NoSupportVideoFormat = "";
	private final String SupportMusicFormat = "MP3-M4A-WAV-AAC-AIFF-AIFC-CAF-AIF-ADTS-SND-AU-SD2-AC3";
	private final String NoSupportMusicFormat = "OGG-PCM-WMA-APE-AAC PROTECTED-MP3 VBR-AUDIBLE-FLAC-APPLE LOSSLESS-M4P";
	/**
	 * Extension value that getFileTypeMark maps to the folder mark.
	 */
	private static String FOLDER_TYPE = "DIR";
	
	
	public void initWithFileInfo(FileInfo fileInfo) {
		fileName = fileInfo.getFileName();
	    String[] nameParts = fileName.split("\\.");
	    // For example, "Song.final.mp3" splits into three parts and gives "MP3". A name with no
	    // dot yields the whole name as the type.
	    fileType = nameParts[nameParts.length -1].toUpperCase();
		filePath = fileInfo.getFilePath();
		fileSize = fileInfo.getFileSize();
        int fileTypeMark = getFileTypeMark(fileType);
		// Tracing "MP3": it is found in SupportMusicFormat, gets FileTypeMarkedMusic (4) and so
		// dlnaType 1. The supported and unsupported marks of a kind give the same category.
		if (fileTypeMark == FileTypeMarked.FileTypeMarkedMusic.getFileTypeMarked() || fileTypeMark == FileTypeMarked.FileTypeMarkedMusicNoSupport.getFileTypeMarked())
			dlnaType = 1;
		else if (fileTypeMark == FileTypeMarked.FileTypeMarkedMovie.getFileTypeMarked() || fileTypeMark == FileTypeMarked.FileTypeMarkedMovieNoSupport.getFileTypeMarked())
			dlnaType = 2;
		else if (fileTypeMark == FileTypeMarked.FileTypeMarkedPic.getFileTypeMarked() || fileTypeMark == FileTypeMarked.FileTypeMarkedPicNoSupport.getFileTypeMarked())
			dlnaType = 3;
		else if (fileTypeMark == FileTypeMarked.FileTypeMarkedDocument.getFileTypeMarked() || fileTypeMark == FileTypeMarked.FileTypeMarkedDocumentNoSupport.getFileTypeMarked()
				 || fileTypeMark == FileTypeMarked.FileTypeMarkedPDF.getFileTypeMarked() || fileTypeMark == FileTypeMarked.FileTypeMarkedPPT.getFileTypeMarked()
				 || fileTypeMark == FileTypeMarked.FileTypeMarkedTXT.getFileTypeMarked() || fileTypeMark == FileTypeMarked.FileTypeMarkedXLS.getFileTypeMarked()
				 || fileTypeMark == FileTypeMarked.FileTypeMarkedHTML.getFileTypeMarked())
			dlnaType = 4;
		// The modification time is handed to Date as milliseconds since the epoch, then formatted
		// to text.
		fileTime = UtilTools.dateFormat(new Date(fileInfo.getFileMotifyTime()));
	}
	
    public int getFileTypeMark(String fileType){
		// Upper-casing here lets callers pass any case. Branches are tested in order and the first
		// match wins, so an extension that appears in two lists takes the earlier mark.
		fileType = fileType.toUpperCase();
		FileTypeMarked filetypeMarked = FileTypeMarked.FileTypeMarkedNone;
		if (fileType.equals(FOLDER_TYPE)) {
			filetypeMarked = FileTypeMarked.FileTypeMarkedFolder;
		}else if (fileType.equals("TIFF") || fileType.equals("TIF") || fileType.equals("JPG") || fileType.equals("JPEG") || fileType.equals("GIF") || fileType.equals("PNG")|| fileType.equals("ICO") ||
		            fileType.equals("ICNS") ||fileType.equals("CUR") || fileType.equals("XBM") ||fileType.equals("BMP") || fileType.equals("BMPF")|| fileType.equals("NEF")) {
			filetypeMarked = FileTypeMarked.FileTypeMarkedPic;
		}else if (fileType.equals("TIF")){
			filetypeMarked = FileTypeMarked.FileTypeMarkedPicNoSupport;
		}else if (isExist(fileType,SupportMusicFormat,fileType)){
			filetypeMarked= FileTypeMarked.FileTypeMarkedMusic;
		}else if (isExist(fileType,NoSupportMusicFormat,fileType)){
			filetypeMarked = FileTypeMarked.FileTypeMarkedMusicNoSupport;
		}else if (isExist(fileType,SupportVideoFormat,fileType)){
			filetypeMarked = FileTypeMarked.FileTypeMarkedMovie; 
		}else if (isExist(fileType,NoSupportVideoFormat,fileType)){
			filetypeMarked = FileTypeMarked.FileTypeMarkedMovieNoSupport;
		}else if (fileType.equals("DOC")|| fileType.equals("DOCX") || fileType.equals("PAGES") || fileType.equals("RTF")){ 
			filetypeMarked = FileTypeMarked.FileTypeMarkedDocument;
		}else if(fileType.equals("TXT")){
			filetypeMarked = FileTypeMarked.FileTypeMarkedTXT;
		}else if (fileType.equals("XLS")|| fileType.equals("XLSX") || fileType.equals("NUMBERS")){
			filetypeMarked = FileTypeMarked.FileTypeMarkedXLS;
		}else if (fileType.equals("PPT")||fileType.equals("PPTX") || fileType.equals("KEY") || fileType.equals("KEYNOTE")){ 
			filetypeMarked = FileTypeMarked.FileTypeMarkedPPT;
		}else if (fileType.equals("PDF")){
			filetypeMarked = FileTypeMarked.FileTypeMarkedPDF;
		}else if (fileType.equals("HTML")|| fileType.equals("HTM")|| fileType.equals("XML")||fileType.equals("XHTML")){
			filetypeMarked = FileTypeMarked.FileTypeMarkedHTML;
		}else if (fileType.equals("APK")){
			filetypeMarked = FileTypeMarked.FileTypeMarkedAPKNoSupport;
		}else if (fileType.equals("CHM")){
			filetypeMarked = FileTypeMarked.FileTypeMarkedCHMNoSupport;
		}else if (fileType.equals("SWF")){
			filetypeMarked = FileTypeMarked.FileTypeMarkedSWFNoSupport;
		}else if (fileType.equals("ZIP")||fileType.equals("RAR")){
			filetypeMarked = FileTypeMarked.FileTypeMarkedZIPNoSupport;
		}
		// Returns the enum's integer code, or FileTypeMarkedNone's 0 when no branch matched.
		return filetypeMarked.getFileTypeMarked();
	}
	
	// Returns the text after the last dot of the given name.
	public String getFileType(String name){
		// Unlike initWithFileInfo, the result keeps its original case.
		String[] splits = name.split("\\.");
		return splits[splits.length - 1];
	}
	
	// Checks whether key is one of the dash-separated entries of filtetypeArray; filetype is not used.
	public boolean isExist(String filetype, String filtetypeArray,String key){
		// Splits the list again on every call, then scans until the first exact, case-sensitive
		// match, so callers must pass upper-case keys.
		String[] splits = filtetypeArray.split("-");
		boolean isExist = false;
		for (int i=0;i<splits.length;i++) {
		    if (splits[i].equals(key)) {
		    	isExist = true;
		    	break;
		    }
		}
		return isExist;
	}
	
	/**
	 * Codes are given explicitly, so callers compare the integers returned by getFileTypeMarked
	 * rather than ordinals.
	 */
	public static enum FileTypeMarked{

		FileTypeMarkedNone(0),
		FileTypeMarkedFolder(1),
		FileTypeMarkedPic(2),
		FileTypeMarkedPicNoSupport(3),
		FileTypeMarkedMusic(4),
		FileTypeMarkedMusicNoSupport(5),
		FileTypeMarkedMovie(6),
		FileTypeMarkedMovieNoSupport(7),
		FileTypeMarkedDocument(8),
		FileTypeMarkedDocumentNoSupport(9),
		FileTypeMarkedTXT(10),
		FileTypeMarkedXLS(11),
		FileTypeMarkedPPT(12),
		FileTypeMarkedPDF(13), 
		FileTypeMarkedHTML(14), 
		FileTypeMarkedVCF(15),
		FileTypeMarkedAPKNoSupport(16),
		FileTypeMarkedCHMNoSupport(17),
		FileTypeMarkedSWFNoSupport(18),
		FileTypeMarkedZIPNoSupport(19),
		FileTypeMarkedRARNoSupport(20);
		
		private int fileTypeMarked;
		
		private FileTypeMarked(int value){
			fileTypeMarked = value;
		}
		
		public int getFileTypeMarked(){
			return fileTypeMarked;
		}
	}
}
