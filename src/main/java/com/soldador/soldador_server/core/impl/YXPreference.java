package com.soldador.soldador_server.core.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.soldador.soldador_server.core.IYXConstant;
import com.soldador.soldador_server.core.IYXPreference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * IYXPreference over the app's SharedPreferences file (IYXConstant.PREFS_FILE_NAME). Strings,
 * booleans, ints, longs and floats are kept as themselves; any other Serializable value is kept
 * serialised (Base64) in a companion file and read back as the object. Writes use commit(), so a
 * value saved by the crash handler is on disk before the process dies.
 */
public class YXPreference implements IYXPreference {

	private final SharedPreferences mPrefs;
	private final SharedPreferences mObjPrefs;

	public YXPreference(Context context) {
		mPrefs = context.getSharedPreferences(IYXConstant.PREFS_FILE_NAME, Context.MODE_PRIVATE);
		mObjPrefs = context.getSharedPreferences(IYXConstant.PREFS_FILE_NAME + "_objects",
				Context.MODE_PRIVATE);
	}

	@Override
	public void saveValue(String flagKey, Object objValue) {
		SharedPreferences.Editor editor = mPrefs.edit().remove(flagKey);
		SharedPreferences.Editor objEditor = mObjPrefs.edit().remove(flagKey);
		if (objValue instanceof String) {
			editor.putString(flagKey, (String) objValue);
		} else if (objValue instanceof Boolean) {
			editor.putBoolean(flagKey, (Boolean) objValue);
		} else if (objValue instanceof Integer) {
			editor.putInt(flagKey, (Integer) objValue);
		} else if (objValue instanceof Long) {
			editor.putLong(flagKey, (Long) objValue);
		} else if (objValue instanceof Float) {
			editor.putFloat(flagKey, (Float) objValue);
		} else if (objValue instanceof Serializable) {
			objEditor.putString(flagKey, serialize((Serializable) objValue));
		}
		editor.commit();
		objEditor.commit();
	}

	@Override
	public Object getValue(String flagKey, Object defValue) {
		Object value = getObjValue(flagKey);
		if (value == null) {
			return defValue;
		}
		// A default of another type than the kept value gets the default, as a typed read would.
		if (defValue != null && !defValue.getClass().isInstance(value)) {
			return defValue;
		}
		return value;
	}

	@Override
	public Object getObjValue(String flagKey) {
		String serialized = mObjPrefs.getString(flagKey, null);
		if (serialized != null) {
			return deserialize(serialized);
		}
		return mPrefs.getAll().get(flagKey);
	}

	@Override
	public void removeValue(String flagKey) {
		mPrefs.edit().remove(flagKey).commit();
		mObjPrefs.edit().remove(flagKey).commit();
	}

	private static String serialize(Serializable value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			out.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalArgumentException("value cannot be serialised", e);
		}
	}

	private static Object deserialize(String serialized) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
					Base64.decode(serialized, Base64.NO_WRAP)));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
