/*
 * Finds storage volumes by calling StorageManager.getVolumeList through reflection and wraps each
 * one in StorageVolume, a File that copies the volume's properties. loadVolumes picks one primary
 * volume and attaches the app's external files and cache directories to volumes by path. It then
 * fills three static arrays: all volumes, mounted volumes and accessible volumes, the last two
 * decided by isMounted. An extra internal-storage entry is added, and getVolumes loads on its
 * first call.
 */
package org.velreren.basecore.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.support.v4.content.ContextCompat;

import com.iqiyi.snap.common.Logger;
import org.velreren.basecore.sharedpref.ExceptionUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

class StorageVolumes {

	private static StorageVolume[] volumes;
	private static StorageVolume[] mountedVolumes;
	private static StorageVolume[] accessibleVolumes;

	private static String appDataPath;
	
	public static StorageVolume[] getVolumes(Context context) {
		// volumes stays null after a failed or early-ended load, so every later call retries and
		// may still return null.
		if(volumes == null) {
			loadVolumes(context);
		}

		return volumes;
	}
	
	public static void loadVolumes(Context context) {

		if(appDataPath == null) {
			// Set once from the first context passed in; for a package named a.b it becomes
			// /Android/data/a.b.
			appDataPath = "/Android/data/" + context.getPackageName();
		}

		try {
			StorageManager sm;
			try {
				sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
			} catch (IllegalStateException e) {
				// If the service cannot be obtained, the method returns at once and leaves all
				// three arrays as they were.
				return;
			}
			Class<? extends StorageManager> smClass = sm.getClass();
			
			// A reflection failure here or in any StorageVolume constructor aborts the whole load;
			// the catches at the end log it and report it.
			Method getVolumeListMethod = smClass.getMethod("getVolumeList");
			Object[] objs = (Object[]) getVolumeListMethod.invoke(sm);
			StorageVolume[] vols = new StorageVolume[objs.length];
			for(int i = 0; i < objs.length; i++) {
				vols[i] = new StorageVolume(objs[i], context);
			}
			
			StorageVolume primary = null;
			
			//1. find it by isPrimary()
			for(StorageVolume sv: vols) {
				if(sv.mPrimary) {
					primary = sv;
				}
			}
			//2. find an internal volume
			if(primary == null) {
				for(StorageVolume sv: vols) {
					if(!sv.mRemovable) {
						primary = sv;
						sv.mPrimary = true;
						break;
					}
				}
			}
			//3. find the first volume
			if(primary == null) {
				// With an empty volume list this throws ArrayIndexOutOfBoundsException, which is
				// caught below, so nothing is stored.
				primary = vols[0];
				primary.mPrimary = true;
			}
			
			try {
				File[] files = ContextCompat.getExternalFilesDirs(context, null);
				File[] cache = ContextCompat.getExternalCacheDirs(context);
				// Each directory goes to a volume whose path is a prefix of it, as with
				// /storage/emulated/0 and a directory under /storage/emulated/0/Android/data. Null
				// entries are skipped, and a later match overwrites an earlier one.
				for(StorageVolume vol: vols) {
					if(files != null) {
						for(File f: files) {
							if(f != null && f.getAbsolutePath().startsWith(vol.getAbsolutePath())) {
								vol.mFiles = f;
							}
						}
					}
					if(cache != null) {
						for(File f: cache) {
							if(f != null && f.getAbsolutePath().startsWith(vol.getAbsolutePath())) {
								vol.mCache = f;
							}
						}
					}
				}
			} catch (NoSuchMethodError e) {
				Logger.log("Environment4", "NoSuchMethodError in ContextCompat.getExternalFilesDirs");
			} catch (NullPointerException e) {
				Logger.log("Environment4", "NPE in ContextCompat.getExternalFilesDirs");
			}
			
			ArrayList<StorageVolume> all = new ArrayList<StorageVolume>(10);
			ArrayList<StorageVolume> accessible = new ArrayList<StorageVolume>(10);
			ArrayList<StorageVolume> mounted = new ArrayList<StorageVolume>(10);
			
			for (StorageVolume v: vols) {
				all.add(v);
				// isMounted goes through resolveState, which may refresh mState here.
				if(v.isMounted(context)) {
					mounted.add(v);
					accessible.add(v);
				}
			}
			
			//Add internal storage (global access)
			StorageVolume internal = new StorageVolume(context);
			// Index 0 of the accessible list is always the internal entry; the full list gets it
			// only when the primary volume is not emulated.
			accessible.add(0, internal);
			if(!primary.mEmulated) {
				all.add(0, internal);
			}
			
			// The three arrays are replaced together, and only after every step above has
			// succeeded.
			volumes = all.toArray(new StorageVolume[all.size()]);
			accessibleVolumes = accessible.toArray(new StorageVolume[accessible.size()]);
			mountedVolumes = mounted.toArray(new StorageVolume[mounted.size()]);
		} catch (NoSuchMethodException e) {
			ExceptionUtils.logAndReport(e);
		} catch (IllegalAccessException e) {
			ExceptionUtils.logAndReport(e);
		} catch (InvocationTargetException e) {
			ExceptionUtils.logAndReport(e);
		} catch (ArrayIndexOutOfBoundsException e) {
			ExceptionUtils.logAndReport(e);
		}
	}
	

	
	public static class StorageVolume extends File {
		
		String mState;
		File mFiles;
		File mCache;
		String mType;
		String mWriteState;
		String mUserLabel;
		String mUuid;
		boolean mRemovable;
		boolean mPrimary;
		boolean mEmulated;
		boolean mAllowMassStorage;
		long mMaxFileSize;
		
		/**
		 * Takes the path from getPath, then scans all public methods and copies each known
		 * no-argument getter whose return type matches exactly. A getter the platform lacks leaves
		 * its field at null, false or 0.
		 */
		StorageVolume(Object volume, Context context) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
			super((String) volume.getClass().getMethod("getPath").invoke(volume));
				
			Method[] methods = volume.getClass().getMethods();
			for (Method method : methods) {
				if (method.getName().equals("getUserLabel")&& method.getParameterTypes().length == 0) {
					if (method.getReturnType() == String.class) {
						mUserLabel = (String) method.invoke(volume);
					}
				}
				if (method.getName().equals("getUuid")&& method.getParameterTypes().length == 0) {
					if (method.getReturnType() == String.class) {
						mUuid = (String) method.invoke(volume);
					}
				}
				if (method.getName().equals("getState")&& method.getParameterTypes().length == 0) {
					if (method.getReturnType() == String.class) {
						mState = (String) method.invoke(volume);
					}
				}
				if (method.getName().equals("isRemovable")&& method.getParameterTypes().length == 0) {
					if (method.getReturnType() == boolean.class) {
						mRemovable = (Boolean) method.invoke(volume);
					}
				}
				if (method.getName().equals("isPrimary")&& method.getParameterTypes().length == 0) {
					if (method.getReturnType() == boolean.class) {
						mPrimary = (Boolean) method.invoke(volume);
					}
				}
				if (method.getName().equals("isEmulated")&& method.getParameterTypes().length == 0) {
					if (method.getReturnType() == boolean.class) {
						mEmulated = (Boolean) method.invoke(volume);
					}
				}
				if (method.getName().equals("allowMassStorage")&& method.getParameterTypes().length == 0) {
					if (method.getReturnType() == boolean.class) {
						mAllowMassStorage = (Boolean) method.invoke(volume);
					}
				}
				if (method.getName().equals("getMaxFileSize")&& method.getParameterTypes().length == 0) {
					if (method.getReturnType() == long.class) {
						mMaxFileSize = (Long) method.invoke(volume);
					}
				}
			}

			//可访问性未知
			if(mState == null) {
				// With mState still null, resolveState skips its cached-state shortcut and queries
				// the platform.
				mState = resolveState(context);
			}
			
			// The checks are case-insensitive and run in order: /storage/sdcard1 gives MicroSD,
			// /mnt/usbdisk gives USB, /mnt/usbsd gives MicroSD because sd is tested first, and a
			// non-primary /storage/emulated/0 falls to the last branch.
			if(mPrimary) {
				mType = "primary";
			} else if(this.getAbsolutePath().toLowerCase().indexOf("sd") != -1) {
				mType = "MicroSD";
			} else if(this.getAbsolutePath().toLowerCase().indexOf("usb") != -1) {
				mType = "USB";
			} else {
				mType = "unbekannt " + this.getAbsolutePath();
			}
		}
		
		/**
		 * Entry for the data directory: always reported mounted, using the context's own files and
		 * cache directories, with removable, primary and emulated left false.
		 */
		StorageVolume(Context context) {
			super(Environment.getDataDirectory().getAbsolutePath());
			mState      = Environment.MEDIA_MOUNTED;
			mFiles      = context.getFilesDir();
			mCache      = context.getCacheDir();
			mType       = "internal";
			mWriteState = "apponly";
		}
		
		/**
		 * Returns the state after refreshing it from the platform, unless the volume is
		 * non-removable and already has a state.
		 */
		public String resolveState(Context context) {
			try {
				if(!mRemovable && mState != null) {
					return mState;
				}
				// The API level picks the query: level 21 and up passes this File to
				// getExternalStorageState, 19 and 20 use getStorageState, and 14 to 18 call
				// getVolumeState by reflection with the path. Below 14, mState is returned
				// unchanged.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					mState = Environment.getExternalStorageState(this);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					mState = Environment.getStorageState(this);
				} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					StorageManager sm;
					sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
					try {
						Method getVolumeState = sm.getClass().getMethod("getVolumeState", String.class);
						getVolumeState.setAccessible(true);
						mState = (String) getVolumeState.invoke(sm, this.getAbsolutePath());
					} catch (NoSuchMethodException e) {
						ExceptionUtils.logAndReport(e);
					} catch (IllegalAccessException e) {
						ExceptionUtils.logAndReport(e);
					} catch (InvocationTargetException e) {
						ExceptionUtils.logAndReport(e);
					} finally {
						Logger.logError("Environment4", "StorageManager-->getVolumeState not found, reflection failed");
						// Whatever the reflective call did, the state is then worked out again
						// here. A readable volume with nonzero total space becomes MEDIA_MOUNTED,
						// and a known non-mounted state is kept. Anything else, such as a mounted
						// but unreadable volume, becomes MEDIA_UNKNOWN.
						if(canRead() && getTotalSpace() > 0) {
							mState = Environment.MEDIA_MOUNTED;
						} else if (mState != null && !Environment.MEDIA_MOUNTED.equals(mState)) {
							// keep the current state
						} else {
							mState = Environment.MEDIA_UNKNOWN;
						}
					}
				}
			} catch (NoSuchMethodError e) {
				Logger.log("Environment4", "NoSuchMethodError in Environment.getStorageState");
				// If the Environment methods are missing at runtime, the state becomes unknown and
				// the error does not propagate.
				mState = Environment.MEDIA_UNKNOWN;
			}
			
			return mState;
		}
		
		public boolean isMounted(Context context) {
			// Counts both read-write and read-only mounts; querying the state may update mState as
			// a side effect.
			String state = resolveState(context);
			return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
		}

		
		public boolean isPrimary() {
			return mPrimary;
		}
	}
}
