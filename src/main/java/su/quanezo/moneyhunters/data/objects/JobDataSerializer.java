/*
 * The Gson writer for MHJobData. It emits an object such as {"job":"miner","level":3,"exp":40}.
 * JobDataDeserializer reads the same three names back, so renaming one means changing both.
 */
package su.quanezo.moneyhunters.data.objects;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class JobDataSerializer implements JsonSerializer<MHJobData> {

	@Override
	public JsonElement serialize(MHJobData data, Type type, JsonSerializationContext context) {
		JsonObject o = new JsonObject();
		o.addProperty("job", data.getJobId());
		o.addProperty("level", data.getLevel());
		o.addProperty("exp", data.getExp());
		return o;
	}
}
