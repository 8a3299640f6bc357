/*
 * Locates, moves or copies a prebuilt SQLite database named Areaslist.db, then answers lookups on
 * it about areas, police stations and article fields. The constructor picks a folder and leaves it
 * in the static dbPath. It moves an older copy of the file into that folder, or copies the bundled
 * asset when none is there, and then opens the file. The opened handle sits in the static database
 * field, shared by all instances. Each query method reads through it, catches any exception and
 * returns what it had built so far.
 */
package com.norvobex.lostreport;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import org.json.JSONObject;

public class AreasDatabaseHelper extends SQLiteOpenHelper {
	
	
	/**
	 * Opened once and shared by every instance. openDatabase skips opening while this is non-null,
	 * so a later instance keeps the first file's handle even if its own dbPath differs.
	 */
	public static SQLiteDatabase database;
	private Context context;
	/**
	 * Folder of the database file. It must end with a slash because dbName is appended to it
	 * directly. The constructor overwrites it before any copy or open.
	 */
	private static String dbPath = Environment.getExternalStorageDirectory()
			.toString() + "/";

	/**
	 * Used both as the asset name to copy from and as the on-disk file name, and passed to the
	 * base helper as its database name.
	 */
	private static String dbName = "Areaslist.db";
	private static String folderName = "LostReport";
	public AreasDatabaseHelper(Context mcontext) {
		super(mcontext, dbName, null, 1);
		context = mcontext;
		// locate the database file, moving older copies into the app folder
		// or copying it from the assets when none is found
		try {
			boolean isStorage;
			// When external storage is unusable, the file is kept under the app's private files
			// directory instead.
			isStorage = isExternalStorageAvailable();
			if (!isStorage) {

				dbPath = context.getFilesDir().getPath() + "/";
				String dataFolderPath = dbPath + "/data/" + folderName;
				String dbFilePath = dataFolderPath + "/" + dbName;
				File file = new File(dataFolderPath);
				if (!file.exists()) {
					file.mkdirs();
				}
				file = new File(dbFilePath);
				if (!file.exists()) {
					// dbPath must point at the target folder before copyDatabaseFromAssets runs,
					// since that method writes to dbPath + dbName.
					dbPath = dataFolderPath + "/";
					copyDatabaseFromAssets();
				}
				dbPath = dataFolderPath + "/";

			} else {
				// With storage available, a data-directory folder named after folderName decides
				// the branch. If it is absent, the database goes into a folder on external
				// storage. If it is present, a copy found there is moved to external storage.
				dbPath = Environment.getDataDirectory().getPath();
				dbPath += "/data/" + folderName;
				File folder = new File(dbPath);
				if (!folder.exists()) {
					dbPath = Environment.getExternalStorageDirectory()
							.toString();
					String folderPath = dbPath + "/" + folderName;
					File file = new File(folderPath);
					// A newly created folder is empty, so an older copy at the storage root is
					// moved into it and the root copy deleted; otherwise the asset is copied.
					if (!file.exists()) {
						file.mkdir();
						String inputFileName = "";
						inputFileName = dbPath + "/" + dbName;
						file = new File(inputFileName);
						if (file.exists()) {
							// move the database from the storage root into the app folder
							try {
								String outFileName = folderPath + "/" + dbName;
								try (FileChannel src = new FileInputStream(inputFileName).getChannel();
										FileChannel dst = new FileOutputStream(outFileName).getChannel()) {
									// transferFrom starts at position 0 and asks for src.size()
									// bytes, which is the whole file.
									dst.transferFrom(src, 0, src.size());
								}
								dbPath = folderPath + "/";
								if (file.exists()) {
									file.delete();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							dbPath = folderPath + "/";
							copyDatabaseFromAssets();
						}
					} else {
						// With the folder already present, both branches copy the asset, so a file
						// already there is replaced by the bundled one.
						String str = folderPath + "/" + dbName;
						file = new File(str);
						if (!file.exists()) {

							dbPath = folderPath + "/";
							copyDatabaseFromAssets();
						} else {
							dbPath = folderPath + "/";
							copyDatabaseFromAssets();
						}
					}
				} else {

					try {

						File file = null;
						String oldfile;
						String newfile;
						// From here on the target is the LostReport folder on external storage,
						// created if missing.
						dbPath = Environment.getExternalStorageDirectory()
								.getPath()
								+ "/"
								+ folderName;
						File dbFile = new File(dbPath);
						if (!dbFile.exists()) {
							dbFile.mkdir();
						}

						oldfile = Environment.getDataDirectory().getPath()
								+ "/data/" + folderName + "/" + dbName;
						newfile = Environment.getExternalStorageDirectory()
								.toString() + "/" + folderName + "/" + dbName;

						file = new File(newfile);
						dbPath = Environment.getExternalStorageDirectory()
								.getPath() + "/" + folderName + "/";
						// A copy is looked for only when none exists on external storage: first in
						// the data directory, then at the storage root. The asset is copied only
						// if neither exists.
						if (!file.exists()) {
							String dataFile = Environment.getDataDirectory().getPath()
									+ "/data/" + folderName + "/" + dbName;
							file = new File(dataFile);
							if (file.exists()) {
								try (FileChannel src = new FileInputStream(oldfile)
										.getChannel();
										FileChannel dst = new FileOutputStream(newfile)
										.getChannel()) {
									dst.transferFrom(src, 0, src.size());
								}
								new File(oldfile).delete();
							} else {
								
								oldfile = Environment.getExternalStorageDirectory()
										.getPath() + "/" + dbName;
								file = new File(oldfile);
								if (file.exists()) {
									oldfile = Environment.getExternalStorageDirectory()
											.toString() + "/" + dbName;
									newfile = Environment.getExternalStorageDirectory()
											.toString() + "/" + folderName + "/" + dbName;

									try (FileChannel src = new FileInputStream(oldfile)
											.getChannel();
											FileChannel dst = new FileOutputStream(newfile)
											.getChannel()) {
										dst.transferFrom(src, 0, src.size());
									}
									new File(oldfile).delete();
								}
								else {
									copyDatabaseFromAssets();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
			// Opens whatever file the branches above left at dbPath + dbName, and does nothing if
			// that file is missing.
			openDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Last resort when nothing could be opened: copy the asset to the current dbPath, which
		// also opens it.
		if (database == null) {
			copyDatabaseFromAssets();
		}
	}
	
	/**
	 * Returns false only for the four listed states. Any other state, including mounted read-only,
	 * counts as available.
	 */
	private boolean isExternalStorageAvailable() {
		if (Environment.getExternalStorageState().toString().equalsIgnoreCase("unmounted")
				|| Environment.getExternalStorageState().toString()
						.equalsIgnoreCase("bad_removal")
				|| Environment.getExternalStorageState().toString()
						.equalsIgnoreCase("removed")
				|| Environment.getExternalStorageState().toString()
						.equalsIgnoreCase("shared")) {
			return false;
		}
		return true;
	}


	/**
	 * Returns the name, three field labels and three type values stored for one article name, as
	 * JSON. Every row writes the same keys, so with duplicate rows the last one wins. With no
	 * match the object is empty, and on an error it holds only what was put before the error.
	 */
	public JSONObject getArticleFields(String name)
	{
		JSONObject tempJsonObject = new JSONObject();  
		Cursor cursor = null;
		try{
			String query = "select * from article_fields where article_name = ?";
			cursor = database.rawQuery(query, new String[] { name });
			if (cursor.moveToFirst()) {
				do {
					tempJsonObject.put("name",  cursor.getString(cursor.getColumnIndex("article_name")));
					tempJsonObject.put("field1", cursor.getString(cursor.getColumnIndex("field1")));
					tempJsonObject.put("field2", cursor.getString(cursor.getColumnIndex("field2")));
					tempJsonObject.put("field3", cursor.getString(cursor.getColumnIndex("field3")));
					tempJsonObject.put("type1", cursor.getString(cursor.getColumnIndex("type1")));
					tempJsonObject.put("type2", cursor.getString(cursor.getColumnIndex("type2")));
					tempJsonObject.put("type3", cursor.getString(cursor.getColumnIndex("type3")));
				} while (cursor.moveToNext());
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		catch(Exception e){e.printStackTrace();}
		return tempJsonObject;
	}
	/**
	 * Copies the bundled asset to dbPath + dbName in 1024-byte chunks until read returns -1, then
	 * opens it. If the copy fails, the partial file is deleted, so openDatabase finds nothing to
	 * open.
	 */
	public void copyDatabaseFromAssets() {
		String data_path = dbPath + dbName;
		try (InputStream myInput = context.getAssets().open(dbName);
				OutputStream myOutput = new FileOutputStream(data_path)) {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// a partial copy is no database
			new File(data_path).delete();
		}

		openDatabase();
		context.getDatabasePath(dbName);
	}
	/**
	 * Joins police_station to AreasListTable on sno = ps_code and returns the station name for the
	 * given area. If several rows match, the last name is kept. An empty string means no match or
	 * an error.
	 */
	public String getPoliceStationName(String name)
	{
		String query = "select police_station_name , sno from police_station p1 Inner Join AreasListTable p2 on p1.[sno] = p2.[ps_code] "
				+ "where p2.[area_name] = ?";
		Cursor cursor = null;
		String stationName = "";
		try{
		cursor =database.rawQuery(query, new String[] { name });
		if (cursor.moveToFirst()) {
			do{
				stationName = cursor.getString(cursor.getColumnIndex("police_station_name"));
			}while(cursor.moveToNext());
		}
		
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		}
		catch(Exception e){e.printStackTrace();}
		return stationName;
	}
	/**
	 * Does nothing unless the file exists, is not a directory and no handle is open yet. A missing
	 * file is not reported, so callers must check database for null afterwards.
	 */
	public void openDatabase() {
		File mfile;
		String str = dbPath + dbName;
		mfile = new File(str);
		if (mfile.exists() && !mfile.isDirectory()) {
			if (database == null) {
				database = SQLiteDatabase.openDatabase(str,
						null,SQLiteDatabase.OPEN_READWRITE);
			}
		}
	}

	/**
	 * Nothing to create or migrate: the tables come from the prebuilt asset, which openDatabase
	 * opens by path.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Returns every area_name in cursor order. An empty list means no rows or a failed query. The
	 * table name differs in case from the one in getPoliceStationName, and SQLite treats both as
	 * the same table.
	 */
	public ArrayList<String> getAreaNames() {
		String areaName = "";
		ArrayList<String> list=new ArrayList<String>();
		Cursor cursor = null;
		try{
			String query = "select area_name from AreaslistTable";
			cursor = database.rawQuery(query, null);
			if (cursor.moveToFirst()) {
                do {
                	 areaName = cursor.getString(cursor.getColumnIndex("area_name"));
                	 list.add(areaName);
                } while (cursor.moveToNext());
			}
			if(cursor!=null && !cursor.isClosed()){
			cursor.close();
			}
		}
		catch(Exception e){e.printStackTrace();}
		return list;
	}
}
