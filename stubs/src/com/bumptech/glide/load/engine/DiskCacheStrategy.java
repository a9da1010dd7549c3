/* Replacement for Glide's disk cache choice (written here from the app's calls): ALL keeps fetched images on disk. */
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL
}
