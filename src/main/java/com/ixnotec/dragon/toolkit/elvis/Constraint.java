package com.ixnotec.dragon.toolkit.elvis;

import com.ixnotec.dragon.toolkit.oem.api.JSONCompliant;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;
import com.ixnotec.dragon.toolkit.oem.api.internal.Checker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class representing a specific relationship between word slots.
 *
 */
public class Constraint implements JSONCompliant
{
	private final String                         _id;
	/**
	 * Keyed by "from:to", so adding the same slot pair again replaces the earlier transition and
	 * its penalty.
	 */
	private final HashMap<String, Transition>    _transitions;
	/**
	 * The counts and flags below cache the last validate() run. Any change to _transitions must
	 * clear _validated.
	 */
	private       boolean                        _validated;
	private       boolean                        _isValid;
	private       int                            _transitionCount;
	private       int                            _classCount;
	private       boolean                        _hasPenalties;
	private       boolean                        _alwaysRebuild;
	
	/**
	 * START may appear only as a transition source and END only as a target; addTransition rejects
	 * the reverse.
	 */
	public static final String START = "_CONSTRAINT_CLASS_START";
	public static final String END   = "_CONSTRAINT_CLASS_END";
	
	private static final String JSON_KEY_ID      = "id";
	private static final String JSON_KEY_FROM    = "from";
	private static final String JSON_KEY_TO      = "to";
	private static final String JSON_KEY_PENALTY = "pen";
	
	/**
	 * Constructs a Constraint
	 * 
	 * @param id identifier for this Constraint
	 */
	public Constraint(String id)
	{
		Checker.checkStringArgsForAllNullOrEmpty("id", id);
		_transitions = new HashMap<String, Transition>();
		_id               = id;
		_alwaysRebuild    = false;
		_validated        = false;
	}
	
	/**
	 * Creates and returns a copy of this Constraint object.
	 * The always-rebuild flag is not copied.
	 */
	public Constraint copy()
	{
		// Transition fields are final, so the two maps can share the same objects. The copy's
		// rebuild flag stays false, so a copy of a constraint with the flag set does not equal it.
		Constraint c = new Constraint(_id);
		c._transitions.putAll(_transitions);
		c._validated       = _validated;
		c._isValid         = _isValid;
		c._classCount      = _classCount;
		c._transitionCount = _transitionCount;
		c._hasPenalties    = _hasPenalties;
		return c;
	}
	
	/**
	 * Returns the identifier for this Constraint
	 */
	@SuppressWarnings("javadoc")
	public String getId()
	{
		return _id;
	}
	
	/**
	 * @param alwaysRebuild whether the network should always be rebuilt
	 */
	public void setAlwaysRebuild(boolean alwaysRebuild)
	{
		_alwaysRebuild = alwaysRebuild;
	}
	
	@SuppressWarnings("javadoc")
	public boolean getAlwaysRebuild()
	{
		return _alwaysRebuild;
	}
		
	/**
	 * Adds a slot transition to this Constraint.
	 * The meaning of the input arguments to this function is identical to the
	 * Transition constructor.
	 * 
	 * @see Constraint.Transition
	 * 
	 * @param fromWordSlot first word slot
	 * @param toWordSlot transition word slot to second word slot
	 * @param penalty penalty to apply when following this transition route
	 */
	public void addTransition(String fromWordSlot, String toWordSlot, int penalty)
	{
		Checker.checkStringArgForNullOrEmpty("fromWordSlot", fromWordSlot);
		Checker.checkStringArgForNullOrEmpty("toWordSlot", toWordSlot);
		Checker.checkArgForCondition("fromWordSlot", "not equal to Constraint.END", !fromWordSlot.equals(Constraint.END));
		Checker.checkArgForCondition("toWordSlot", "not equal to Constraint.START", !toWordSlot.equals(Constraint.START));
		// The next counting getter reruns validate() with this transition included.
		_transitions.put(fromWordSlot + ":" + toWordSlot, new Transition(fromWordSlot, toWordSlot, penalty));
		_validated = false;
	}
	
	/**
	 * Returns a JSONObject representing this Constraint
	 */
	@Override
	public JSONObject toJSON()
	{
		JSONObject json = new JSONObject();
		try{
			json.put(JSON_KEY_ID, _id);
			JSONArray froms    = new JSONArray();
			JSONArray tos      = new JSONArray();
			JSONArray penalties = new JSONArray();
			// HashMap order is arbitrary, but all three arrays are filled in one pass, so index i
			// in each describes the same transition.
			for(Transition t : _transitions.values())
			{
				froms.put((t.from == null) ? "" : t.from);
				tos.put(  (t.to   == null) ? "" : t.to);
				penalties.put(t.penalty);
			}
			json.put(JSON_KEY_FROM, froms);
			json.put(JSON_KEY_TO, tos);
			json.put(JSON_KEY_PENALTY, penalties);
		} catch(JSONException e){
			LoggerOem.error(this, "Exception converting to JSON", e);
		}
		return json;
	}
	
	/**
	 * Utility function for getting a Constraint object from JSON
	 * @param json JSON representing a Constraint
	 * @return Constraint
	 * @throws JSONException thrown if json does not contain the necessary information
	 * to construct a Constraint
	 */
	public static Constraint createFromJSON(JSONObject json) throws JSONException
	{
		Constraint c = null;
		
		String id = json.getString(JSON_KEY_ID);
		if(id == null || id.equals(""))
			throw new JSONException("id not defined in JSON object.");
		
		c = new Constraint(id);
		
		JSONArray fromWordSlots = json.getJSONArray(JSON_KEY_FROM);
		JSONArray toWordSlots   = json.getJSONArray(JSON_KEY_TO);
		JSONArray penalties     = json.getJSONArray(JSON_KEY_PENALTY);
		
		// Entry i of each array forms one transition. Repeated pairs collapse to the last one, and
		// misplaced START or END is rejected by addTransition.
		int length = fromWordSlots.length();
		if(length != toWordSlots.length() || length != penalties.length())
			throw new JSONException("The 'from', 'to', and 'penalty' arrays must have the same length.");
		
		for(int i = 0; i < length; i++)
		{
			String from = fromWordSlots.getString(i);
			String to   = toWordSlots.getString(i);
			int    p    = penalties.getInt(i);
			c.addTransition(from,to,p);
		}
		return c;
	}
	
	/* Package-private use only */
	List<Transition> getTransitions()
	{
		// A fresh list, so callers can change it without touching the constraint.
		ArrayList<Transition> list = new ArrayList<Transition>(_transitions.size());
		list.addAll(_transitions.values());
		return list;
	}
	
	boolean isValid()
	{
		if(!_validated)
			validate();
		
		return _isValid;
	}
	
	int getTransitionCount()
	{
		if(!_validated)
			validate();
		
		return _transitionCount;
	}
	
	int getClassCount()
	{
		if(!_validated)
			validate();
		
		return _classCount;
	}
	
	boolean hasPenalties()
	{
		if(!_validated)
			validate();
		
		return _hasPenalties;
	}
	
	/**
	 * For START->A, A->B, B->END this gives 3 transitions and 2 word slots, because START and END
	 * are not counted. The constraint is valid only with a START source, an END target, at least 2
	 * transitions and at least 1 word slot. Each failed rule is logged.
	 */
	private void validate()
	{
		boolean valid = false;
		int transitionCount = _transitions.size();
		ArrayList<String> wordSlots = new ArrayList<String>();
		boolean foundStart = false;
		boolean foundEnd   = false;
		boolean penalties  = false;
		
		for(Transition t : _transitions.values())
		{
			// Any non-zero penalty counts, negative ones included.
			if(t.penalty != 0)
				penalties = true;
			
			if(t.from.equals(Constraint.START))
				foundStart = true;
			else if(!wordSlots.contains(t.from))
				wordSlots.add(t.from);
			
			if(t.to.equals(Constraint.END))
				foundEnd = true;
			else if(!wordSlots.contains(t.to))
				wordSlots.add(t.to);
		}
		
		int classCount = wordSlots.size();
		wordSlots.clear();
		
		valid = true;
		
		if(!foundStart)
		{
			LoggerOem.error(this, "Constraint is missing transition from Constraint.START. [" + _id + "]");
			valid = false;
		}
		
		if(!foundEnd)
		{
			LoggerOem.error(this, "Constraint is missing transition to Constraint.END. [" + _id + "]");
			valid = false;
		}
		
		if(transitionCount < 2)
		{
			LoggerOem.error(this, "Constraint must contain at least 2 transitions. [" + _id + "]");
			valid = false;
		}
		
		if(classCount < 1)
		{
			LoggerOem.error(this, "Constraint must contain at least 1 word slot. [" + _id + "]");
			valid = false;
		}
		
		_transitionCount = transitionCount;
		_classCount      = classCount;
		_hasPenalties    = penalties;
		_isValid         = valid;
		_validated       = true;
	}

	/**
	 * The cached validation fields and the rebuild flag take part. Two constraints with the same
	 * transitions compare unequal when only one of them has been validated.
	 */
	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + (_alwaysRebuild ? 1231 : 1237);
		result = prime * result + (_classCount);
		result = prime * result + (_hasPenalties ? 1231 : 1237);
		result = prime * result + ((_id == null) ? 0 : _id.hashCode());
		result = prime * result + (_isValid ? 1231 : 1237);
		result = prime * result + _transitionCount;
		result = prime * result + ((_transitions == null) ? 0 : _transitions.hashCode());
		result = prime * result + (_validated ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (!(obj instanceof Constraint))
		{
			return false;
		}
		Constraint other = (Constraint) obj;
		if (_alwaysRebuild != other._alwaysRebuild)
		{
			return false;
		}
		if (_classCount != other._classCount)
		{
			return false;
		}
		if (_hasPenalties != other._hasPenalties)
		{
			return false;
		}
		if (_id == null) {
			if (other._id != null)
			{
				return false;
			}
		} else if (!_id.equals(other._id))
		{
			return false;
		}
		if (_isValid != other._isValid)
		{
			return false;
		}
		if (_transitionCount != other._transitionCount)
		{
			return false;
		}
		if (_transitions == null) {
			if (other._transitions != null)
			{
				return false;
			}
		} else if (!_transitions.equals(other._transitions))
		{
			return false;
		}
		if (_validated != other._validated)
		{
			return false;
		}
		return true;
	}
	
	/**
	 * A route from one WordSlot to another within a Constraint.
	 * An empty 'from' or 'to' value is stored as null.
	 *
	 */
	class Transition
	{
		final String from;
		final String to;
		final int penalty;
		
		/**
		 * Construct a Transition
		 * @param from word slot id, or an empty string to store null
		 * @param to word slot id, or an empty string to store null
		 * @param penalty penalty to apply when following this transition route
		 */
		private Transition(String from, String to, int penalty)
		{
			// An empty slot id is kept as null. hashCode and equals(Object) treat two nulls as
			// equal.
			this.from    = (from.length() == 0) ? null : from;
			this.to      = (to.length()   == 0) ? null : to;
			this.penalty = penalty;
		}
		
		/**
		 * This overload does not override equals(Object). HashMap lookups and Constraint.equals
		 * use the override below.
		 */
		@SuppressWarnings("all")
		boolean equals(Transition t)
		{
			return  (from != null || t.from == null) &&
					(from.equals(t.from))             &&
					(to   != null || t.to   == null) &&
					(to.equals(t.to))                 &&
					(penalty == t.penalty);
		}
		
		@Override
		public int hashCode() 
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + ((from == null) ? 0 : from.hashCode());
			result = prime * result + (penalty);
			result = prime * result + ((to == null) ? 0 : to.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) 
		{
			if (this == obj)
			{
				return true;
			}
			if (obj == null)
			{
				return false;
			}
			if (!(obj instanceof Transition))
			{
				return false;
			}
			Transition other = (Transition) obj;
			if (from == null) {
				if (other.from != null)
				{
					return false;
				}
			} else if (!from.equals(other.from))
			{
				return false;
			}
			if (penalty != other.penalty)
			{
				return false;
			}
			if (to == null) {
				if (other.to != null)
				{
					return false;
				}
			} else if (!to.equals(other.to))
			{
				return false;
			}
			return true;
		}
	}
}
