package com.renbevia.appconfigmanager.data;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * This class saves files in phone's internal storage.
 *
 */

public class InternalDataSaver extends DataSaver {

    // the tag for logging
    private static final String TAG = InternalDataSaver.class.getSimpleName();



    private Context mContext;

    /**
     * The context is kept for every later call, and all files live in this context's private
     * storage.
     */
    public InternalDataSaver(Context context) {
        mContext = context;
    }





    /**
     * This method is used for saving data in file.
     * @param data - the param need for the saving in file
     * @param fileName - the name of the file to write
     *
     * @return - the result of the action
     */

    @Override
    public boolean saveContent(String data, String fileName) {
        // Create the output stream
        FileOutputStream outputStream;
        // MODE_PRIVATE replaces any existing content of the file instead of appending to it. The
        // bytes use the platform default charset.
        try {
            // Open the file for writing and create it if it doesn't exist
            outputStream = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
            // write a data
            outputStream.write(data.getBytes());
            // close the stream
            outputStream.close();
        } catch (Exception e) {
            // Show log with error
            Log.e(TAG, "error on writing file: " + fileName);
            // Any failure, including null data, is reported as false rather than thrown.
            return false;
        }
        return true;
    }


    /**
     * This method returns the string content from a file
     * located in the inner storage of the mobile device.
     * @param fileName - the param need for the reading from file
     *
     * @return - string content from file
     */

    @Override
    public String getContent(String fileName) {
        // create the string builder to collect data line by line
        StringBuilder stringBuilder = new StringBuilder();
        // A missing file or a read error is only logged. Whatever was read so far is returned, so
        // a missing file gives an empty string.
        try {
            // open file input stream to read
            FileInputStream inputStream = mContext.openFileInput(fileName);
            // Create the buffered reader to read data by lines
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            // readLine drops line breaks, so "a\nb" is returned as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                // collect data to append builder
                stringBuilder.append(line);
            }
            // close the readers
            bufferedReader.close();
            inputStream.close();
        } catch (Exception e) {
            Log.e(TAG, "error on reading file: " + fileName);
        }
        return stringBuilder.toString();
    }

}
