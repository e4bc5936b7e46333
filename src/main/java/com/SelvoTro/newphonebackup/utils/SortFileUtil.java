/*
 * Turns a list of FileNode items into SortFile wrappers ordered newest first by parsed creation
 * time and groups them by the date part of that time. selectDay builds the wrappers, sorts them,
 * then walks them in order. The map's insertion order therefore gives the groups in first-seen
 * order, and each wrapper carries its group's headId.
 */
package com.SelvoTro.newphonebackup.utils;

import com.SelvoTro.sortFile.SortFile;
import com.renvenix.utils.UtilTools;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 用来作时间排序
 */

public class SortFileUtil {
	/**
	 * Replaced with a new list on every getSortAbleFileArray call; after selectDay it holds the
	 * same list object, now sorted.
	 */
	public static List<SortFile> sortAbleFileArray = new ArrayList<SortFile>();

	public static LinkedHashMap<String, LinkedList<SortFile>> selectDay(List<FileNode> list) {

		LinkedHashMap<String, LinkedList<SortFile>> maps = new LinkedHashMap<String, LinkedList<SortFile>>();

		List<SortFile> array = getSortFileArray(list);
		int headId = 0;// 头部索引

		HashMap<String, Integer> headIdMap = new HashMap<String, Integer>();

		// Each new tag opens a group and takes the next headId, starting from 0; later files with
		// that tag are appended and reuse the stored id, so tags A, A, B give headIds 0, 0, 1.
		for (int i = 0; i < array.size(); i++) {
			SortFile file = array.get(i);
			String timeTag = file.getTimtTag();
			if (!maps.containsKey(timeTag)) {
				LinkedList<SortFile> files = new LinkedList<SortFile>();

				files.add(file);

				maps.put(timeTag, files);

				file.setHeadId(headId);
				headIdMap.put(timeTag, headId);
				headId++;
			} else {
				LinkedList<SortFile> files = maps.get(timeTag);
				files.addLast(file);
				file.setHeadId(headIdMap.get(timeTag));
			}

		}
		return maps;
	}
 
	// 获取按时间降序
	private static List<SortFile> getSortFileArray(List<FileNode> list) {
		List<SortFile> array = getSortAbleFileArray(list);
		Collections.sort(array, new ComparatorFile());
		return array;
	}

	/**
	 * 获取可排序的列表
	 */
	private static List<SortFile> getSortAbleFileArray(List<FileNode> list) {
		sortAbleFileArray = new ArrayList<SortFile>();
		for (int i = 0; i < list.size(); i++) {
			FileNode node = list.get(i);
			SortFile file = new SortFile();
			// Index records the node's position in the input list, before sorting.
			file.setIndex(i);
			file.setFileNode(node);
			long fileTime = UtilTools.getPaserTime(node.getFileCreateTime());
			file.setTime(fileTime);
			// 获取文件创建时间的日期部分
			String timeTag = getTimeTag(node.getFileCreateTime());
			file.setTimtTag(timeTag);
			sortAbleFileArray.add(file);
		}
		return sortAbleFileArray;
	}
	
	/**
	 * 取时间字符串中 "T" 或空格之前的日期部分
	 */
	private static String getTimeTag(String fileTime) {
		if (fileTime.contains("T")) {
			int t_first = fileTime.indexOf("T");
			return fileTime.substring(0, t_first);
		} else if (fileTime.contains(" ")) {
			int t_first = fileTime.indexOf(" ");
			return fileTime.substring(0, t_first);
		}
		return fileTime;
	}


	/**
	 * Orders by time, newest first: returns 1 when f1 is older, 0 when the times are equal, and -1
	 * when f1 is newer or either argument is null.
	 */
	static class ComparatorFile implements Comparator<SortFile> {
		public int compare(SortFile f1, SortFile f2) {
			if (f1 != null && f2 != null) {
				if (f1.getTime() < f2.getTime()) {
					return 1;
				} else if (f1.getTime() == f2.getTime()) {
					return 0;
				}
			}
			return -1;
		}
	}
}
