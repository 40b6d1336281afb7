package com.zf.cloudstorage;

/** the storage side a CloudSaveManagerImpl is built with */
public interface CloudStorageDelegate {
}
