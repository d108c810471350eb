/*
 * Stores the province, city and district tree in the AreaBean table and looks it up by level,
 * parent code or name. The constructor takes its DAO from the shared DatabaseHelper built with the
 * application instance. The tree is stored flat: each row gets a level tag in fathername and its
 * parent's code in fathercode, and the queries filter on those. SQL errors are caught throughout,
 * so a failure shows as zero, null or a skipped write.
 */
package com.soldador.soldador_server.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.soldador.soldador_server.application.YXApplication;
import com.soldador.soldador_server.bean.AreaBean;
import com.soldador.soldador_server.util.YXLog;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 城区
 */
public class AreaBeanDao {

	private Dao<AreaBean, Integer> dao = null;
	private DatabaseHelper helper = null;

	public AreaBeanDao() {
		helper = DatabaseHelper.getInstance(YXApplication.getInstance());
		try {
			// A SQLException here is only printed, and dao stays null.
			dao = helper.getAreaBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 获取表中总数
	public long getCount() {
		long requestCount = 0;
		try {
			// On error the count stays 0, so a 0 cannot tell an empty table from a failed query.
			requestCount = dao.countOf();
		} catch (SQLException e) {
		}
		return requestCount;
	}

	// 添加或更新一条数据
	public void add(AreaBean areabean) {
		try {
			dao.createOrUpdate(areabean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 循环添加三级地址
	public void addBatchTask( final List<AreaBean> list) {
		try {
			// callBatchTasks lets ORMLite run the whole walk as one batch. An exception escaping
			// the callable is caught and printed below. add() catches its own SQLExceptions, so
			// one failed row does not stop the rest.
			dao.callBatchTasks(new Callable<Void>() {
				public Void call() throws Exception {
					for (AreaBean provincebean : list) {
						// fathername holds the row's own level, not its parent's, and fathercode
						// -1 marks a province. For example, a province with code 110000 gives its
						// cities fathercode 110000 and level city, and their districts get the
						// city's code and level area.
						provincebean.setFathername("province");
						provincebean.setFathercode("-1");
						YXLog.i("1 : " + provincebean.getName());
						add(provincebean);
						// A null child list is skipped; an empty one adds nothing.
						if (provincebean.getChild() != null) {
							for (AreaBean citybean : provincebean.getChild()) {
								citybean.setFathername("city");
								citybean.setFathercode(provincebean.getCode());
								YXLog.i("2 : " + provincebean.getName());
								add(citybean);
								if (citybean.getChild() != null) {
									for (AreaBean areabean : citybean.getChild()) {
										areabean.setFathername("area");
										areabean.setFathercode(citybean.getCode());
										YXLog.i("3 : " + areabean.getName());
										add(areabean);
									}
								}
							}
						}
					}
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 添加或更新一条数据
	public void create(AreaBean areabean) {
		// Same createOrUpdate as add, but errors are dropped without being printed.
		try {
			dao.createOrUpdate(areabean);
		} catch (SQLException e) {
		}
	}

	// 更新数据
	public void update(AreaBean areabean) {
		try {
			// Matches the row by id; the returned row count is ignored, so updating a missing row
			// silently does nothing.
			dao.update(areabean);
		} catch (SQLException e) {
		}
	}

	// 删除
	public void delete(int id) {
		try {
			dao.deleteById(id);
		} catch (SQLException e) {
		}
	}

	// 清空表
	public void deleteAll() {
		try {
			// Removes every row but keeps the table, via the helper's clearTableData.
			helper.clearTableData(AreaBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取表中全部数据
	public List<AreaBean> query() {
		List<AreaBean> areabeans = null;
		try {
			// Returns null on error, but an empty list for an empty table.
			areabeans = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return areabeans;
	}

	// 查询所有市
	public List<AreaBean> queryAllCity() {
		List<AreaBean> areabeans = null;
		try {
			QueryBuilder<AreaBean, Integer> queryBuilder = dao.queryBuilder();
			// Matches rows tagged at city level by addBatchTask, not rows whose parent is a city.
			queryBuilder.where().eq("fathername", "city");
			areabeans = queryBuilder.query();
		} catch (SQLException e) {
		}
		return areabeans;
	}

	// 查询所有省
	public List<AreaBean> queryAllProvince() {
		List<AreaBean> areabeans = null;
		try {
			QueryBuilder<AreaBean, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("fathername", "province");
			areabeans = queryBuilder.query();
		} catch (SQLException e) {
		}
		return areabeans;
	}

	// 根据上级编码查询下级区域
	public List<AreaBean> queryAllAreaToCityFatherCode(String fathercode) {
		List<AreaBean> areabeans = null;
		try {
			QueryBuilder<AreaBean, Integer> queryBuilder = dao.queryBuilder();
			// A province code returns its cities, a city code returns its districts, and "-1"
			// returns the provinces.
			queryBuilder.where().eq("fathercode", fathercode);
			areabeans = queryBuilder.query();
		} catch (SQLException e) {
		}
		return areabeans;
	}

	// 根据名字查询
	public AreaBean queryAreaBeanFormCityName(String name) {
		AreaBean areabeans = null;
		try {
			QueryBuilder<AreaBean, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("name", name);
			// Returns the first row with this name, or null if none matches. When names repeat
			// across levels, the query sets no order for which row wins.
			areabeans = queryBuilder.queryForFirst();
		} catch (SQLException e) {
		}
		return areabeans;
	}

}
