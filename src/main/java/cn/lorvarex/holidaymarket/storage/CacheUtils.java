/*
 * Empties an app's storage directories, and measures and formats directory sizes for display. Each
 * clear method resolves a directory from the Context and hands it to clearDirectory, which deletes
 * only the directory's direct children that File.delete can remove. clearAll runs this over the
 * cache, external cache, databases, shared prefs and files directories, then over any extra paths.
 * deleteFile instead recurses depth-first, and getCacheSize chains getDirectorySize into
 * formatSize.
 */
package cn.lorvarex.holidaymarket.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * Cache directory cleaner utility
 */
public class CacheUtils {
	
	/** Cache directory cleaner */
	public static void clearCacheDir(Context ctx) {
		
		clearDirectory(ctx.getCacheDir());
	}
	
	public static void clearDatabases(Context ctx) {
		
		// The path is built from the data directory, for example "/data/data/a.b/databases".
		clearDirectory(
				new File(ctx.getApplicationInfo().dataDir 
						+ "/databases"));
	}
	
	public static void clearSharedPrefs(Context ctx) {
		
		clearDirectory(
				new File(ctx.getApplicationInfo().dataDir 
						+ "/shared_prefs"));
	}
	
	public static void deleteDatabase(Context ctx, String dbName) {
		
		ctx.deleteDatabase(dbName);
	}
	
	public static void clearFilesDir(Context ctx) {
		
		clearDirectory(ctx.getFilesDir());
	}
	
	public static void clearExternalCache(Context ctx) {
		
		// The external cache is touched only when storage reports MEDIA_MOUNTED; in any other
		// state this call does nothing.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED))
			
	        clearDirectory(ctx.getExternalCacheDir());
	}
	
	public static void clearPath(String dirPath) {
		
		clearDirectory(new File(dirPath));
	}
	
	public static void clearAll(Context ctx, String... paths) {
		
		CacheUtils.clearCacheDir(ctx);
		CacheUtils.clearExternalCache(ctx);
		CacheUtils.clearDatabases(ctx);
		CacheUtils.clearSharedPrefs(ctx);
		CacheUtils.clearFilesDir(ctx);
		
		// The varargs array is null only when a caller passes an explicit null; with no extra
		// arguments it is empty and the loop does nothing.
		if (null != paths) {
			
			for (String path : paths)
				
				CacheUtils.clearPath(path);
		}
	}
	
	private static void clearDirectory(File cacheDir) {
		
		// Paths that are missing or are not directories are skipped, and File.delete refuses
		// non-empty subdirectories, so those stay with their contents.
		if (null != cacheDir && cacheDir.exists() && cacheDir.isDirectory()) {
			
			for (File file : cacheDir.listFiles())
			
				file.delete();
		}
	}
	
	/**
	 * get directory size in bytes
	 */
	public static long getDirectorySize(File dir) throws Exception {
		
		// Adds file lengths and recurses into subdirectories; if an exception is caught, the total
		// counted up to that point is returned.
		long size = 0;
		try {
			
			File[] flist = dir.listFiles();
			for (int i = 0; i < flist.length; i++) {
				
				if (flist[i].isDirectory()) {
					
					size = size + getDirectorySize(flist[i]);
				} else {
					
					size = size + flist[i].length();
				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return size;
	}
	
	public static void deleteFile(String filePath, boolean deleteThisPath) {
	    if (!TextUtils.isEmpty(filePath)) {      
	        try {
	        	
	            File file = new File(filePath);
	            // Children are removed first, each with deleteThisPath true, so the directory can
	            // be empty by the time its own deletion is tried.
	            if (file.isDirectory()) {//如果是目录删除其下的所有内容
	                File files[] = file.listFiles();
	                for (int i = 0; i < files.length; i++) {
	                    deleteFile(files[i].getAbsolutePath(), true);
	                }
	            }
	            if (deleteThisPath) {
	                if (!file.isDirectory()) {//如果是文件，删除
	                    file.delete();
	                }else{//目录
	                    // A directory is deleted only if every child was removed; otherwise it is
	                    // left in place.
	                    if (file.listFiles().length == 0) {//目录下没有文件或者目录，删除
	                        file.delete();
	                    }
	                }
	            }                
	        } catch (Exception e) {
	        	
	            e.printStackTrace(); 
	        }
	    }
	}
	
	public static String formatSize(double size) {
		
	    // Divides by 1024 per unit until the value drops below 1024 and rounds half-up to two
	    // places: 500 gives "500.0Byte", 1536 gives "1.50KB", 5242880 gives "5.00MB".
	    double kiloByte = size/1024;
	    if(kiloByte < 1) {
	    	
	        return size + "Byte";
	    }

	    double megaByte = kiloByte/1024;
	    if(megaByte < 1) {
	    	
	        // Building from Double.toString rounds the decimal text of the double rather than its
	        // exact binary expansion.
	        BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
	        return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
	                .toPlainString() + "KB";
	    }

	    double gigaByte = megaByte/1024;
	    if(gigaByte < 1) {
	    	
	        BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
	        return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
	                .toPlainString() + "MB";
	    }

	    double teraBytes = gigaByte/1024;
	    if(teraBytes < 1) {
	    	
	        BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
	        return result3.setScale(2,BigDecimal.ROUND_HALF_UP)
	                .toPlainString() + "GB";
	    }
	    
	    BigDecimal result4 = new BigDecimal(teraBytes);
	    return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
	            .toPlainString() + "TB";
	}
	
	public static String getCacheSize(Context context) throws Exception {
		
		return formatSize(getDirectorySize(context.getCacheDir()));
	}
}
