package com.SelvoTro.newContactBackup.util;

import com.SelvoTro.newContactBackup.entity.UserBean;

import java.util.Comparator;

/**
 * Orders contacts by their sort letter, with "#" entries placed after the letters.
 */
public class PinyinComparator implements Comparator<UserBean> {

	@Override
	public int compare(UserBean o1, UserBean o2) {
		// Comparing "#" against "A" puts "A" first. When both are "#", they compare as equal.
		if (o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
			return 0;
		} else if (o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
