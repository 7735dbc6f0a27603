/*
 * Creates the SQLite table for a model class, given its fully qualified name, but only when no
 * table named after the simple class name exists yet. createTable checks for the table through
 * DBUtility, and getTableModel then loads the class by reflection. It collects the mappable fields
 * up the superclass chain and turns each into a ColumnModel using its Row annotation and the type
 * rules. generateCreateTableSQL renders that model as a create statement, and execute runs it.
 */
package com.tools.cache.db.tablemanager.create;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.cache.db.model.ColumnModel;
import com.tools.cache.db.model.TableModel;
import com.tools.cache.db.tablemanager.typechange.BlobOrm;
import com.tools.cache.db.tablemanager.typechange.BooleanOrm;
import com.tools.cache.db.tablemanager.typechange.DateOrm;
import com.tools.cache.db.tablemanager.typechange.DecimalOrm;
import com.tools.cache.db.tablemanager.typechange.NumericOrm;
import com.tools.cache.db.tablemanager.typechange.OrmChange;
import com.tools.cache.db.tablemanager.typechange.TextOrm;
import com.tools.cache.db.util.DBUtility;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * create the table
 * 
 */
public class Creator {

	/**
	 * getColumnType tries these rules in array order and takes the first non-null column type; a
	 * type name that no rule accepts gets a null column type.
	 */
	private OrmChange[] mTypeChangeRules = {new NumericOrm(), new TextOrm(),
			new BooleanOrm(), new DecimalOrm(), new DateOrm(), new BlobOrm() };
	
	public Creator() {
		
	}
	
	/**
	 * create the table if it does not exist yet
	 * 
	 * @param className
	 *            fully qualified name of the model class
	 */
	public void createTable(String className, SQLiteDatabase database) {
		// The table name is the simple class name, so com.a.Foo maps to table Foo; the existence
		// check ignores case, so an existing table FOO also stops creation.
		String tableName = getTableNameByClassName(className);//通过类消息获得表名
		if (!DBUtility.isTableExists(tableName, database)) {//根据表名，判断数据表是否存在
			String sql = generateCreateTableSQL(getTableModel(className));//表不存在，则创建新表
			execute(sql, database);//执行建表语句
		}
	}

	
	/**
	 * Columns are added in the order recursiveSupportedFields returns the fields, and that order
	 * becomes the column order in the create statement.
	 */
	private TableModel getTableModel(String className) {
		String tableName = getTableNameByClassName(className);
		
		TableModel tableModel = new TableModel();
		tableModel.setTableName(tableName);//表名
		tableModel.setClassName(className);//类名
		
		List<Field> fields = getSupportedFields(className);
		for (Field field : fields) {
			ColumnModel columnModel = convertFieldToColumnModel(field);
			tableModel.addColumnModel(columnModel);
		}
		return tableModel;
	}
	
	private String generateCreateTableSQL(TableModel tableModel) {
		return generateCreateTableSQL(tableModel.getTableName(),
				tableModel.getColumnModels());
	}
	
	private String generateCreateTableSQL(String tableName,
											  List<ColumnModel> columnModels) {
			StringBuilder builder = new StringBuilder();
			builder.append("create table ");
			builder.append(tableName);
			builder.append(" (");
			if (columnModels.size() == 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
			// index counts the columns already written, so a comma precedes every emitted column
			// except the first, and skipped id columns leave no stray separator. Example: a
			// non-null text column name and an integer column age with default 0 give create table
			// Foo (name text not null, age integer default 0).
			int index = 0;
			for (ColumnModel columnModel : columnModels) {
				if (columnModel.isIdColumn()) {
					continue;
				}
				if (index != 0) {
					builder.append(", ");
				}
				builder.append(columnModel.getColumnName());
				builder.append(" ");
				builder.append(columnModel.getColumnType());
				if (!columnModel.isNullable()) {
					builder.append(" not null");
				}
				if (columnModel.isKeyId()) {
					builder.append(" primary key");
				}
				String defaultValue = columnModel.getDefaultValue();
				// An empty default, which is what fields without a Row annotation carry, adds no
				// default clause.
				if (!TextUtils.isEmpty(defaultValue)) {
					builder.append(" ").append("default").append(" ")
							.append(defaultValue);
				}
				index++;
			}
			builder.append(")");
			return builder.toString();
		}
	
	/**
	 * 把Field中的信息转移到ColumnModel中
	 * 
	 * @param field
	 *            java类中的变量
	 * @return 表中列的模型
	 */
	private ColumnModel convertFieldToColumnModel(Field field) {
		Class<?> fieldTypeClass = field.getType();
		String fieldTypeName = fieldTypeClass.getName();
		String columnType = getColumnType(fieldTypeName);
		// Without a Row annotation the column is nullable, is not a key and has an empty default.
		Row row = field.getAnnotation(Row.class);
		boolean nullable = true;
		boolean keyId = false;

		String defaultValue = "";
		if (row != null) {
			nullable = row.nullable();
			keyId = row.keyId();
			defaultValue = row.defaultValue();
		}
		ColumnModel model = new ColumnModel();
		model.setColumnName(field.getName());
		model.setColumnType(columnType);
		model.setIsNullable(nullable);
		model.setIsKeyId(keyId);
		model.setDefaultValue(defaultValue);
		return model;
	}
	
	/**
	 * 表中 字段的类型
	 * 
	 * @param fieldType
	 *            java类中变量的类型
	 * @return 表中字段的类型
	 */
	private String getColumnType(String fieldType) {
		for (OrmChange rule : mTypeChangeRules) {
			String columnType = rule.object2Relation(fieldType);
			if (columnType != null) {
				return columnType;
			}
		}
		return null;
	}
	
	/**
	 * find the table name which needed
	 * @param className
	 *            fully qualified name of the model class
	 * @return the simple class name, or null if the name is empty or ends with '.'
	 */
	private String getTableNameByClassName(String className) {
		// Takes the text after the last dot: com.a.Foo gives Foo, and a name with no dot gives
		// lastIndexOf -1 + 1 = 0, which is the whole name. An empty name, or one ending in a dot,
		// gives null.
		return !TextUtils.isEmpty(className) &&
				'.' != className.charAt(className.length() - 1) ? className
				.substring(className.lastIndexOf(".") + 1) : null;
	}
	
	private List<Field> getSupportedFields(String className) {
		List<Field> supportedFields = new ArrayList<Field>();
		Class<?> modelClass = null;
		try {
			modelClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// A class that cannot be loaded yields an empty field list rather than an exception.
			return supportedFields;
		}

		recursiveSupportedFields(modelClass, supportedFields);
		return supportedFields;
	}

	private void recursiveSupportedFields(Class<?> modelClass,
			List<Field> supportedFields) {
		// Walks from the model class up through its superclasses and stops before CacheDataSupport
		// or Object, so their own fields never become columns; subclass fields are listed before
		// inherited ones.
		if (modelClass == CacheDataSupport.class || modelClass == Object.class) {
			return;
		}
		Field[] fields = modelClass.getDeclaredFields();
		if (fields != null && fields.length > 0) {
			for (Field field : fields) {
				Row row = field.getAnnotation(Row.class);
				// Fields marked ignore in Row, and static fields, are never mapped to columns.
				if (row != null && row.ignore()) {
					continue;
				}

				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers)) {
					continue;
				}

				Class<?> fieldTypeClass = field.getType();
				String fieldTypeName = fieldTypeClass.getName();
				if (isFieldTypeSupported(fieldTypeName)) {
					supportedFields.add(field);
				}
			}
		}

		Class<?> superclass = modelClass.getSuperclass();
		recursiveSupportedFields(superclass, supportedFields);
	}
	
	/**
	 * Names are compared as Class.getName reports them, so [B is byte[] and [Ljava.lang.Byte; is
	 * Byte[]. Fields of any type not listed here are left out of the table.
	 */
	private boolean isFieldTypeSupported(String fieldType) {
		return "boolean".equals(fieldType)
				|| "java.lang.Boolean".equals(fieldType)
				|| "float".equals(fieldType)
				|| "java.lang.Float".equals(fieldType)
				|| "double".equals(fieldType)
				|| "java.lang.Double".equals(fieldType)
				|| "int".equals(fieldType)
				|| "java.lang.Integer".equals(fieldType)
				|| "long".equals(fieldType)
				|| "java.lang.Long".equals(fieldType)
				|| "short".equals(fieldType)
				|| "java.lang.Short".equals(fieldType)
				|| "char".equals(fieldType)
				|| "java.lang.Character".equals(fieldType)
				|| "[B".equals(fieldType)
				|| "[Ljava.lang.Byte;".equals(fieldType)
				|| "java.lang.String".equals(fieldType)
				|| "java.util.Date".equals(fieldType);
	}
	
	private void execute(String sql, SQLiteDatabase database) {
		try {
			// Failures are only printed, so createTable gives its caller no sign that the table
			// was not created.
			database.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
