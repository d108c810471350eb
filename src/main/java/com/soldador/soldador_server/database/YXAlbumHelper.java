/*
 * Lists the file paths of non-empty, non-GIF images in shared external storage as album entries,
 * newest first, using the context given at construction to reach the content resolver.
 */
package com.soldador.soldador_server.database;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.soldador.soldador_server.bean.YXAlbumData;

import java.util.ArrayList;

public class YXAlbumHelper {

	private Context mContext;

	public YXAlbumHelper(Context context) {
		mContext = context;
	}

	public ArrayList<YXAlbumData> getAlbumDatas() {
		Cursor cursor = null;
		ArrayList<YXAlbumData> albumDatas = null;

		try {
			// Only the DATA column is requested, so column 0 below is the file path. Rows of size
			// 0 and rows with MIME type image/gif are excluded, and rows are ordered by DATE_ADDED
			// descending.
			cursor = mContext.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA },
					MediaStore.Images.Media.SIZE + " > 0 AND " + MediaStore.Images.Media.MIME_TYPE + "!=?",
					new String[] { "image/gif" }, MediaStore.Images.Media.DATE_ADDED + " DESC");
			// A null cursor leaves the result null rather than empty. An exception during the loop
			// returns the entries added so far.
			if (cursor != null) {
				albumDatas = new ArrayList<YXAlbumData>(
						cursor.getColumnCount());
				while (cursor.moveToNext()) {
					YXAlbumData data = new YXAlbumData();
					data.setPicUrl(cursor.getString(0));
					albumDatas.add(data);
				}
			}
		} catch (Exception e) {
			// 出错时返回已读取到的部分
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return albumDatas;
	}

}
