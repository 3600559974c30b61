/*
 * The Gson reader for MHJobData and the inverse of JobDataSerializer: it reads job, level and exp
 * from a JSON object. If a field is missing, get returns null and the call throws
 * NullPointerException.
 */
package su.quanezo.moneyhunters.data.objects;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JobDataDeserializer implements JsonDeserializer<MHJobData> {

	@Override
	public MHJobData deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
		JsonObject o = json.getAsJsonObject();
		return new MHJobData(o.get("job").getAsString(), o.get("level").getAsInt(), o.get("exp").getAsInt());
	}
}
