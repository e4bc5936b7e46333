/*
 * Builds NDEF messages for NFC tags, with one static factory per record kind: well-known text,
 * absolute URI, MIME media and external type. Each factory puts the string into a single record
 * with an empty ID. When isHasCustomDefaultApp is true it also appends an Android Application
 * Record for NFCWriteDefaultValue.writeDefaultLaunchApp. checkSystemVersion sets the instance
 * field flagVersion from the SDK level, and none of the static factories read it.
 */
package valsadex.BasicHandleRelated.nfc;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.os.Build;

import valsadex.BasicHandleRelated.nfc.defaultvalue.NFCWriteDefaultValue;

import java.nio.charset.Charset;
import java.util.Locale;

public class BobNdefMessage {

	private static final String TAG_ASSIST = "[BobNdefMessage]-";
	/**
	 * Set by checkSystemVersion: true when the SDK level is above 15.
	 */
	private boolean flagVersion = false;

	
	public static NdefMessage getNdefMsg_from_RTD_TEXT( String str_record,boolean isUTF_8,boolean isHasCustomDefaultApp ) {

		// The language code is always "en". The payload is laid out as the status byte, then the
		// ASCII language code, then the encoded text.
		Locale enUS = new Locale("en", "US");
		String str_language = enUS.getLanguage();
		byte[] textBytes = str_language.getBytes(Charset.forName("US-ASCII"));
		Charset utfEncoding = Charset.forName(isUTF_8?"UTF-8":"UTF-16");
		// status byte: bit 7 marks UTF-16, low bits hold the language code length
		byte status = (byte) ((isUTF_8 ? 0:(1<<7))+textBytes.length);
		
		byte[] dataBytes = str_record.getBytes(utfEncoding);
		// Example: "hi" in UTF-8 gives status 2, then the bytes 'e' and 'n', then 2 text bytes,
		// for a 5-byte payload.
		byte[] payload = new byte[1+textBytes.length+dataBytes.length];
		payload[0] = status;
		System.arraycopy(textBytes, 0, payload, 1, textBytes.length);
		System.arraycopy(dataBytes, 0, payload, 1+textBytes.length, dataBytes.length);
	
		// The type is RTD_TEXT and the ID is empty.
		NdefRecord ndefRecord_1 = new NdefRecord(NdefRecord.TNF_WELL_KNOWN,NdefRecord.RTD_TEXT,new byte[0],payload);
		if (isHasCustomDefaultApp) {
			return new NdefMessage(new NdefRecord[] {
				ndefRecord_1,
				NdefRecord.createApplicationRecord(NFCWriteDefaultValue.writeDefaultLaunchApp)
			});
		}else{
			return new NdefMessage(new NdefRecord[] {
				ndefRecord_1
			});
		}
	}
	
	public static NdefMessage getNdefMsg_from_ABSOLUTE_URI( String str_record,boolean isHasCustomDefaultApp ) {
		byte[] dataBytes = str_record.getBytes(Charset.forName("US-ASCII"));
		// For TNF_ABSOLUTE_URI the URI goes in the type field as ASCII, and the payload stays
		// empty.
		NdefRecord ndefRecord_1 = new NdefRecord( NdefRecord.TNF_ABSOLUTE_URI, dataBytes, new byte[0], new byte[0] );
		if (isHasCustomDefaultApp) {
			return new NdefMessage(new NdefRecord[] {
				ndefRecord_1,
				NdefRecord.createApplicationRecord(NFCWriteDefaultValue.writeDefaultLaunchApp)
			});
		}else{
			return new NdefMessage(new NdefRecord[] {
				ndefRecord_1
			});
		}
	}
	
	public static NdefMessage getNdefMsg_from_MIME_MEDIA( String str_record,String strMIMEType,boolean isHasCustomDefaultApp ) {
		
		byte[] dataBytes = str_record.getBytes(Charset.forName("UTF-8"));
		// The MIME type goes in the type field as ASCII and the data in the payload as
		// UTF-8.
		NdefRecord ndefRecord_1 = new NdefRecord( NdefRecord.TNF_MIME_MEDIA, strMIMEType.getBytes(Charset.forName("US-ASCII")), new byte[0], dataBytes );
		if (isHasCustomDefaultApp) {
			return new NdefMessage(new NdefRecord[] {
				ndefRecord_1,
				NdefRecord.createApplicationRecord(NFCWriteDefaultValue.writeDefaultLaunchApp)
			});
		}else{
			return new NdefMessage(new NdefRecord[] {
				ndefRecord_1
			});
		}

	}
	
	public static NdefMessage getNdefMsg_from_EXTERNAL_TYPE( String str_record,boolean isHasCustomDefaultApp ) {
		
		// Unlike the other factories, this uses the platform default charset for both the payload
		// and the type.
		byte[] dataBytes = str_record.getBytes();
		// The external type has the domain:type form "valsadex.nfc_demo:externalType".
		String strExternalType = "valsadex.nfc_demo"+":"+"externalType";
		NdefRecord ndefRecord_1 = new NdefRecord( NdefRecord.TNF_EXTERNAL_TYPE, strExternalType.getBytes(), new byte[0], dataBytes );
		if (isHasCustomDefaultApp) {
			return new NdefMessage(new NdefRecord[] {
				ndefRecord_1,
				NdefRecord.createApplicationRecord(NFCWriteDefaultValue.writeDefaultLaunchApp)
			});
		}else{
			return new NdefMessage(new NdefRecord[] {
				ndefRecord_1
			});
		}

	}


	private void checkSystemVersion(){

		String strModel = Build.MODEL;
		String strSDK = Build.VERSION.SDK;
		String strVersionRelease = Build.VERSION.RELEASE;
		
		// SDK level 16 or above sets flagVersion, and any lower level clears it.
		int iSDK = Integer.parseInt(strSDK);
		if (iSDK>15) {
			flagVersion = true;
		}else{
			flagVersion = false;
		}

	}
	
	
}
