/*
 * Maps each URL to a file in the app's cache directory, named by the absolute value of the URL's
 * hash code.
 */
package net.sydalor.sdk.ntvutils;

import android.content.Context;

import java.io.File;

public class FileCache {
    
    private File cacheDir;
    
    public FileCache(Context context){

        //Find the dir to save cached files

        cacheDir = context.getCacheDir();
        
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }
    
    public File getCacheFile(String url){
        return new File(cacheDir, String.valueOf(Math.abs(url.hashCode())));
    }

}
