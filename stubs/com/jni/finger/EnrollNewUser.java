// Stand-in for the USB drive's native library (com.jni / com.jnibean): the drive is a folder of this machine,
// given by the system property "coodisk.drive"; see com.jni.StorageDeviceCommand.
package com.jni.finger;

/** Progress of a fingerprint enrolment; this drive has no sensor, so an enrolment never starts. */
public class EnrollNewUser {
}
