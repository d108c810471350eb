/*
 * Opens the app's SQLite database from a copy of the bundled soldador.db asset and exposes ORMLite
 * DAOs over that single connection. getInstance keeps one lazily created instance. Construction
 * errors are only printed, which leaves connectionSource null, and getDao then returns null.
 */
package com.soldador.soldador_server.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;
import com.soldador.soldador_server.bean.AreaBean;
import com.soldador.soldador_server.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

/**
 * 数据帮助类
 * 
 */
public class DatabaseHelper {

	/** 数据库名称 */
	public static final String DB_NAME = "soldador.db";

	// 一些特殊的数据库
	private Dao<AreaBean, Integer> AreaBeanDao;

	private AndroidConnectionSource connectionSource;

	private static DatabaseHelper DatabaseHelper;

	public String DB_DIR = "";

	public DatabaseHelper(Context context) {
		try {
			if (FileUtils.getExternalRoot(context) != null) {
				// The external root from FileUtils is preferred; only when it is null does the
				// database go under the internal files directory.
				DB_DIR = FileUtils.getExternalRoot(context).getAbsolutePath()
						+ "db/";
			} else {
				DB_DIR = context.getFilesDir().getAbsolutePath() + "db/";
			}
			File destDir = new File(DB_DIR);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			// 文件路径
			File destFile = new File(destDir, DB_NAME);
			// The asset is copied only when no file exists yet, so an existing database and its
			// rows survive restarts, and a changed bundled asset is not picked up.
			if (!destFile.exists()) {
				// 复制文件
				try {
					loadFile(context, destFile);
				} catch (IOException e) {
					e.printStackTrace();
					// Deleting the partial copy makes the next construction retry the copy instead
					// of opening a truncated file. The rethrown exception ends up in the outer
					// catch.
					destFile.delete();
					throw e;
				}
			}
			// 创建数据库连接
			SQLiteDatabase db = SQLiteDatabase.openDatabase(destFile.getPath(),
					null, SQLiteDatabase.OPEN_READWRITE);
			connectionSource = new AndroidConnectionSource(db);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static DatabaseHelper getInstance(Context context) {
		// The context from the first call builds the instance; contexts passed on later calls are
		// ignored.
		if (null == DatabaseHelper) {
			DatabaseHelper = new DatabaseHelper(context);
		}
		return DatabaseHelper;
	}

	/** 加载资源文件到指定路径 */
	public static void loadFile(Context context, File destFile)
			throws IOException {
		InputStream is = context.getResources().getAssets()
				.open(DB_NAME);
		// 得到数据库的写入流
		FileOutputStream fos = new FileOutputStream(destFile);
		// 读出数据的写入流，字节数组
		byte[] buffer = new byte[1024];
		int count = 0;
		// read returns -1 at end of stream, which ends the loop; each pass writes only the count
		// bytes actually read.
		while ((count = is.read(buffer)) > 0) {
			fos.write(buffer, 0, count);
		}
		fos.close();
		is.close();
	}

	/**
	 * 获取任意DAO
	 * 
	 * @param clazz 实体类
	 */
	@SuppressWarnings("unchecked")
	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws Exception {
		// Creates a fresh DAO lookup on each call, unlike getAreaBeanDao, which caches its DAO.
		if (connectionSource != null) {
			return DaoManager.createDao(connectionSource, clazz);
		} else {
			return null;
		}
	}

	/**
	 * 获取区域DAO
	 * 
	 * @throws SQLException
	 */
	public Dao<AreaBean, Integer> getAreaBeanDao() throws SQLException {
		if (AreaBeanDao == null) {
			// Created once and reused on later calls; a SQLException from creation propagates to
			// the caller.
			AreaBeanDao = DaoManager.createDao(connectionSource, AreaBean.class);
		}
		return AreaBeanDao;
	}

	/**
	 * 根据实体类清空某个表
	 * 
	 * @param clazz 实体类
	 */
	public void clearTableData(Class clazz) {
		try {
			// Deletes all rows but leaves the table in place. An error is printed and not passed
			// on.
			TableUtils.clearTable(connectionSource, clazz);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
