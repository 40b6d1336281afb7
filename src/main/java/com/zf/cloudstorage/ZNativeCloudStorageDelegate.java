package com.zf.cloudstorage;

/** the delegate of the native game's saves */
public class ZNativeCloudStorageDelegate implements CloudStorageDelegate {
}
