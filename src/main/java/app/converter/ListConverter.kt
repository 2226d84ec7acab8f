/*
 * Converts lists to and from stored strings: integers as comma-prefixed text, strings as a JSON
 * array via Gson. joinIntList turns [3, 7] into ",3,7", which parseIntList reads back, and
 * toJsonList and parseStringList pair up the same way.
 */
package app.converter

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import java.io.EOFException
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import java.lang.reflect.Type

internal class ListConverter {
    /**
     * Subclassing TypeToken keeps the generic element type at runtime for Gson.
     */
    internal class StringListType : TypeToken<List<String?>?>()

    fun parseIntList(value: String): List<Int> {
        val existingList: MutableList<Int> = ArrayList()
        val allMatches = ",".toRegex().findAll(value)
        /**
         * Without a comma the whole string is the only piece; otherwise ",3,7" is cut into "", "3"
         * and "7".
         */
        val matches = if (allMatches.none()) {
            java.util.Collections.singletonList(value)
        } else {
            val aList: MutableList<String> = ArrayList()
            var lastStart = 0
            allMatches.forEach { matchResult ->
                aList.add(value.substring(lastStart, matchResult.range.start))
                lastStart = matchResult.range.endInclusive + 1
            }
            aList.add(value.substring(lastStart, value.length))
            aList
        }
        /**
         * Empty pieces are skipped, so "" gives an empty list; a piece that is not a plain integer
         * makes toInt throw.
         */
        val array = matches.dropLastWhile { it.isEmpty() }.toTypedArray()
        for (s in array) {
            if (s.isNotEmpty()) {
                existingList.add(s.toInt())
            }
        }
        return existingList
    }

    fun parseStringList(value: String): List<String> {
        val listType = StringListType().type
        val gson = Gson()
        var list: List<String>? = null
        val reader = JsonReader(StringReader(value))
        val oldLenient = reader.isLenient
        // Reading is lenient here and the old setting returns in finally; read and state errors
        // become JsonSyntaxException.
        reader.isLenient = true
        // isEmpty separates an empty document, which leaves list null, from input that ends
        // mid-array.
        var isEmpty = true
        try {
            reader.peek()
            isEmpty = false
            list = gson.getAdapter(TypeToken.get(listType)).read(reader) as List<String>?
        } catch (e: EOFException) {
            if (!isEmpty) {
                throw JsonSyntaxException(e)
            }
        } catch (e: IllegalStateException) {
            throw JsonSyntaxException(e)
        } catch (e: IOException) {
            throw JsonSyntaxException(e)
        } finally {
            reader.isLenient = oldLenient
        }
        if (list != null) {
            try {
                // Once a list is read, any content left after it is rejected.
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw JsonIOException("JSON document was not fully consumed.")
                }
            } catch (e: MalformedJsonException) {
                throw JsonSyntaxException(e)
            } catch (e: IOException) {
                throw JsonIOException(e)
            }
        }
        // Empty input or a JSON null leaves list null, so this throws.
        return list!!
    }

    fun joinIntList(list: List<Int>): String {
        var result = ""
        for (n in list) {
            result += "," + n.toString()
        }
        return result
    }

    fun toJsonList(list: List<String>): String {
        val gson = Gson()
        // The list's runtime class is the type Gson writes with; writer errors become
        // JsonIOException.
        val type: Type = list.javaClass
        val writer = StringWriter()
        try {
            val jsonWriter = gson.newJsonWriter(writer)
            gson.toJson(list, type, jsonWriter)
        } catch (e: IOException) {
            throw JsonIOException(e)
        }
        return writer.toString()
    }
}
