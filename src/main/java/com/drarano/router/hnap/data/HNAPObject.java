/*
 * Base for HNAP data objects that maps XML to public fields by reflection and back. A subclass
 * declares public fields named exactly like the XML elements, usually with a constructor taking
 * HNAPDataReader that calls Read. Read walks the reader, builds nested objects and lists by
 * calling those constructors recursively, and records the action's Result text. CreateXMLBody
 * writes the fields back as elements, and subclasses override it to batch several actions.
 */
package com.drarano.router.hnap.data;

import app.api.HNAPDataReader;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.spec.IvParameterSpec;

import xml.XmlEscaper;

public class HNAPObject {
	private String Result;
	private String originalContent;

	private boolean showLog =false;

	/**
	 * Consumes the reader until the parser climbs back to the starting depth. One call therefore
	 * reads one object and leaves the reader positioned for the caller's next sibling.
	 */
	public void Read(HNAPDataReader r) throws Throwable {
		// The raw response is kept so element presence can be tested by string search below and
		// returned by GetOriginal.
		originalContent=r.rawContent;

		HashMap<String,Field> fieldMap=new HashMap<String, Field>();
		for(Field f:this.getClass().getFields()){
			fieldMap.put(f.getName(), f);
		}
		// Becomes 1 once the element named like the class is seen. Until then, staying at the
		// start depth does not end the loop, which lets a reader positioned before the root step
		// into it.
		int rootSeen=0;
		HashMap<String,ArrayList> listMap=new HashMap<String,ArrayList>();

		r.ensureParser();
		int beforeArrayStackLevel= r.parser.getDepth();
		while(true) {
			// before the root element is seen, staying on the start level does not end the object
			boolean atStartLevel=false;
			if(rootSeen==0) {
				r.ensureParser();
				atStartLevel = r.parser.getDepth() == beforeArrayStackLevel;
			}
			if(!atStartLevel) {
				r.ensureParser();
				if(r.parser.getDepth() <= beforeArrayStackLevel) {
					break;
				}
			}

			r.ensureParser();
			if(r.parser.getName()==null) break;
			r.next();
			String name = r.getName();

			if(showLog) {
				r.getDepth();
			}

			// A name without a field is either this action's Result, the object's own root
			// element, or an unknown subtree that is skipped whole.
			if(fieldMap.get(name)==null){
				if(name.compareTo(r.action+"Result")==0){
					Result=r.readString(name);
				}else if(this.getClass().getSimpleName().compareTo(name)==0){
					rootSeen=1;
				}else {
					//unknown xml content, drop them
					r.skip();
				}
				continue;
			}

			// Presence test on the raw text: splitting "<a><b>1</b></a>" on "<c>" yields one
			// piece, so field c counts as absent. Strings then become empty and lists empty; other
			// types keep their current values.
			if(originalContent.split("<"+name+">").length<=1){
				//element is missing, reset strings and lists to empty values
				Field fieldToSet=fieldMap.get(name);
				if(fieldToSet.getType().isAssignableFrom(String.class)){
					fieldToSet.set(this, "");
				}else if(fieldToSet.getType().isAssignableFrom(ArrayList.class)){
					fieldToSet.set(this, new ArrayList());
				}
				continue;
			}
			if(HNAPObject.class.isAssignableFrom(fieldMap.get(name).getType())){
				//object process this alone
				String valueText = originalContent.split("<"+name+">")[1].split("</"+name+">")[0].trim();
				if (valueText.length()==0) {
					continue;
				}
				// The field type must declare a public HNAPDataReader constructor, which continues
				// parsing from the same reader.
				Object fieldobj=fieldMap.get(name).getType().getConstructor(HNAPDataReader.class).newInstance(r);
				fieldMap.get(name).set(this, fieldobj);
			}
			else if(fieldMap.get(name).getType().isAssignableFrom(String.class)) {
				fieldMap.get(name).set(this, r.readString(name));
			} else if(fieldMap.get(name).getType().isAssignableFrom(int.class)){
				fieldMap.get(name).set(this, r.readInt(name));
			} else if(fieldMap.get(name).getType().isAssignableFrom(boolean.class)){
				// Empty text maps to false, and parseBoolean also gives false for any text other
				// than true in any case.
				String t=r.readString(name);
				if(t.length()==0){
					t="false";
				}
				fieldMap.get(name).set(this, Boolean.parseBoolean(t));
			} else if(fieldMap.get(name).getType().isAssignableFrom(ArrayList.class)){
				// One list is kept per element name, so repeated occurrences keep appending to it
				// within this call.
				ArrayList array=listMap.get(name);
				if(array==null)
				{
					array=new ArrayList();
					listMap.put(name, array);
				}

				if(fieldMap.get(name).getGenericType().toString().contains("hnap")){
					// The item class comes from the type argument's toString: "class
					// com.drarano.router.hnap.data.TitleValue" split on a space gives the class
					// name. Items are built until the depth returns to the list element's level.
					String mytyp = ((ParameterizedType)fieldMap.get(name).getGenericType()).getActualTypeArguments()[0].toString().split(" ")[1];
					Class myClass = Class.forName(mytyp);
					int beforeArrayStackLevel0=r.getDepth();

					while(true){
						r.ensureParser();
						if(r.parser.getDepth() <= beforeArrayStackLevel0){ //if reached end
							break;
						}
						array.add(myClass.getConstructor(HNAPDataReader.class).newInstance(r));
					}
					fieldMap.get(name).set(this, array);
				}
				else{
					// Scalar lists accept string and int children; other child names add nothing.
					int beforeArrayStackLevel0 = r.getDepth();
					while (true) {
						r.ensureParser();
						if(r.parser.getDepth() <= beforeArrayStackLevel0){ //if reached end
							break;
						}
						r.next();
						String ty=r.getName();
						if(ty.equals("string")){
							array.add(r.readString(ty));
						}else if(ty.equals("int")){
							array.add(r.readInt(ty));
						}
					}
					fieldMap.get(name).set(this, array);
				}
			}
		}
		if(showLog)	{
			CreateXMLBody();
		}
	};

	/**
	 * Alternative reader that loops until next() returns 3 and handles only events of type 2. It
	 * never stores raw content, and it takes any unknown name ending in Result as the result text.
	 */
	public void Read2(HNAPDataReader r) throws Throwable {
		HashMap<String,Field> fieldMap=new HashMap<String, Field>();
		for(Field f:this.getClass().getFields()){
			fieldMap.put(f.getName(), f);
		}
		HashMap<String,ArrayList> listMap=new HashMap<String,ArrayList>();

		while(r.next() != 3) {
			if (r.getEventType() != 2) continue;

			String name = r.getName();
			Field fieldToSet = fieldMap.get(name);

			if(fieldToSet==null ) {
				if (name.endsWith("Result"))
					Result = r.readString(name);
				else
					if(this.getClass().toString().contains(name)) {
						// the object's own element, nothing to read
					} else
						r.skip(); //bypass unknown field
				continue;
			}

			if (HNAPObject.class.isAssignableFrom(fieldToSet.getType())) {
				Object fieldobj = fieldToSet.getType().getConstructor(HNAPDataReader.class).newInstance(r);
				fieldToSet.set(this, fieldobj);
			} else {
				if(fieldToSet.getType().isAssignableFrom(ArrayList.class)){
					ArrayList array=listMap.get(name);
					if(array==null)
					{
						array=new ArrayList();
						listMap.put(name, array);
					}
					// Builds one item per type-2 event until a type-3 event. If the depth then
					// falls below where the list began, the outer loop ends too.
					if(fieldToSet.getGenericType().toString().contains("hnap")){
						int beforeArrayStackLevel= r.getDepth();
						do{
							if (r.getEventType() != 2) {
								r.next();
							} else {
								String mytyp = ((ParameterizedType)fieldToSet.getGenericType()).getActualTypeArguments()[0].toString().split(" ")[1];
								array.add(Class.forName(mytyp).getConstructor(HNAPDataReader.class).newInstance(r));
								r.next();
							}
						} while(r.getEventType() != 3);
						fieldMap.get(name).set(this, array);
						if (beforeArrayStackLevel > r.getDepth()) {
							break;
						}
					} else {
						while (r.next() != 3) {
							if (r.getEventType() != 2) {
								continue;
							}
							String ty = r.getName();
							if (ty.compareTo("int") == 0) {
								array.add(r.readInt(ty));
							} else {
								array.add(r.readString(ty));
							}
						}
						fieldToSet.set(this, array);
					}
				} else {
					if (fieldToSet.getType().isAssignableFrom(int.class)) {
						fieldToSet.set(this, r.readInt(name));
					} else if (fieldToSet.getType().isAssignableFrom(boolean.class)) {
						String t=r.readString(name);
						if(t.length()==0){
							t="false";
						}
						fieldToSet.set(this, Boolean.parseBoolean(t));
					} else {
						fieldToSet.set(this, r.readString(name));
					}
				}
			}
		}
	}

	/**
	 * Writes each non-null public field as <name>value</name>, in getFields order. Nested objects
	 * recurse, object lists wrap each item in its simple class name, scalar lists use string or
	 * int items, and other values use toString, XML-escaped. Any exception yields null rather than
	 * a partial body.
	 */
	public String CreateXMLBody(){
		try{
			StringBuffer xmlBody=new StringBuffer();
			//fields
			for(Field f:this.getClass().getFields()){
				String name=f.getName();
				if(name.compareTo("serialVersionUID")==0)
					continue;

				Object value=f.get(this);
				if(value==null)
					continue;

				if(value instanceof HNAPObject){
					xmlBody.append(String.format("<%1$s>%2$s</%1$s>", name, ((HNAPObject)value).CreateXMLBody()));
				}else if(f.getGenericType().toString().contains("hnap")){
					String[] typeSep = f.getGenericType().toString().split("\\.");
					// Takes the last dotted part of the generic type without '>', so
					// ArrayList<...TitleValue> gives TitleValue. A list field with that same name
					// gets no wrapper element, and its items sit directly in the parent.
					String containingMethod = (typeSep[typeSep.length - 1]).split(">")[0];
					
					if (containingMethod.compareTo(name) != 0)//Remove the field separator if it is same sa name
						xmlBody.append("<"+name+">");
					
					for(Object obj: (ArrayList)value){
						xmlBody.append(String.format("<%1$s>%2$s</%1$s>", obj.getClass().getSimpleName(), ((HNAPObject)obj).CreateXMLBody())); 
					}
					if (containingMethod.compareTo(name) != 0)//Remove the field separator if it is same sa name
					xmlBody.append("</"+name+">");
				}else if(value instanceof ArrayList){
					String fieldsb = "";
					for(Object obj:(ArrayList)value){
						if(obj instanceof  String){
							fieldsb +=String.format("<%1$s>%2$s</%1$s>", "string", XmlEscaper.escaper.escape((String)obj));
						}else	{
							fieldsb +=String.format("<%1$s>%2$s</%1$s>", "int", obj);
						}
					}
					xmlBody.append(String.format("<%1$s>%2$s</%1$s>", name, fieldsb));
				}else{
					xmlBody.append(String.format("<%1$s>%2$s</%1$s>", name, XmlEscaper.escaper.escape(value.toString())));
				}
			}
			return xmlBody.toString();
		}catch(Exception e){
		
		}
		return null;
	}

	public String CreateXMLBody(IvParameterSpec ivspec){
		return CreateXMLBody();
	}

	/**
	 * Text of the action's Result element from the last read, or null if none was seen.
	 */
	public String GetResult() {
		return Result;
	}
	public String GetOriginal() {
		return originalContent;
	}
}
